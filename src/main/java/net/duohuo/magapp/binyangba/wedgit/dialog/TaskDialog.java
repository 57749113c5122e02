/*
 * A base dialog for the notices: subclasses fill the package-private title, content, text and link
 * fields, and onCreate copies them into the shared dialog_task layout once. Each button is wired
 * by bind to dismiss and then open its link. isEmpty is shared with the subclasses to treat null,
 * "" and "null" alike.
 */
package net.duohuo.magapp.binyangba.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.util.AppUtils;
import net.duohuo.magapp.binyangba.R;

/**
 * The frame of the task and level notices: a title, a text, and up to two buttons that close the
 * notice and open their link (a link of "" or "null" only closes).
 */
abstract class TaskDialog extends Dialog {

    private TextView titleView;
    private TextView contentView;
    private TextView leftView;
    private TextView rightView;
    /**
     * Subclasses fill these before the first show. onCreate reads them only once, so later changes
     * don't reach the views.
     */
    String title;
    String content;
    String leftText;
    String leftLink;
    String rightText;
    String rightLink;

    TaskDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_task);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        leftView = findViewById(R.id.tv_left);
        rightView = findViewById(R.id.tv_right);
        bind(leftView, leftText, leftLink);
        bind(rightView, rightText, rightLink);
        // A null, empty or "null" title hides the title row, and such content shows as a blank
        // text.
        titleView.setVisibility(isEmpty(title) ? View.GONE : View.VISIBLE);
        titleView.setText(title);
        contentView.setText(isEmpty(content) ? "" : content);
    }

    private void bind(TextView button, String text, final String link) {
        // Only a null text hides a button; an empty text still shows an empty button.
        button.setVisibility(text == null ? View.GONE : View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first, then opens the link unless isEmpty finds it blank.
                dismiss();
                if (!isEmpty(link)) {
                    AppUtils.openUri(getContext(), link, false);
                }
            }
        });
    }

    /**
     * Treats the literal string "null" as empty, as well as null and "".
     */
    static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text) || "null".equals(text);
    }
}
