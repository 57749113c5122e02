/*
 * Builds a logout confirmation dialog from a fixed layout, with a title, scrollable content text
 * and two buttons. The constructors inflate the layout and look up the four views into public
 * fields, so those fields are ready as soon as construction finishes. showMessage fills in the
 * texts and shows the dialog. The dialog sets no click listeners itself, so callers attach them
 * through getOkButton and getCancelButton.
 */
package app.home.factory;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import net.duohuo.magapp.binyangba.R;

/**
 * 退出登录弹出框
 */
public class LogoutDialog extends Dialog {

    public TextView titleView;
    public TextView contentView;
    public Button okButton;
    public Button cancelButton;

    /**
     * Uses R.style.DialogTheme as the default theme; the delegated constructor has already
     * inflated the views before initViews runs here.
     */
    public LogoutDialog(Context context) {
        this(context, R.style.DialogTheme);
        initViews();
    }

    public LogoutDialog(Context context, int theme) {
        super(context, theme);
        initViews();
    }

    public void showMessage(String title, String content, String okText, String cancelText) {
        titleView.setText(title);
        contentView.setText(content);

        // Lets long content scroll inside its TextView instead of stretching the dialog.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        okButton.setText(okText);
        cancelButton.setText(cancelText);

        // Both buttons are forced visible on every call, so a caller that hid one must hide it
        // again after showMessage.
        okButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        show();
    }

    public Button getOkButton() {
        return okButton;
    }

    public Button getCancelButton() {
        return cancelButton;
    }

    /**
     * Must run before showMessage or the getters, since the view fields stay null until these
     * lookups finish.
     */
    public final void initViews() {
        setContentView(R.layout.dialog_logout);
        titleView = (TextView) findViewById(R.id.title_dialog);
        contentView = (TextView) findViewById(R.id.content_dialog);
        okButton = (Button) findViewById(R.id.ok_dialog);
        cancelButton = (Button) findViewById(R.id.cancel_dialog);
    }
}
