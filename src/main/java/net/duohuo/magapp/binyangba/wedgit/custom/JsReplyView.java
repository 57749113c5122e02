/*
 * A reply box that opens at the bottom of the screen for a web page and sends the written text
 * back to it. showReply stores the ReplyConfig and the WebView, then shows the fragment.
 * onCreateView fills the hint and warning from the config and wires the send button. On send, the
 * trimmed text is wrapped in a JsReplyData and passed to FunctionCallback.callBackJsComment under
 * the config's callback name. onStart places the window at the bottom and asks for the keyboard.
 */
package net.duohuo.magapp.binyangba.wedgit.custom;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.JsReplyData;
import net.duohuo.magapp.binyangba.js.FunctionCallback;

/**
 * The reply box a web page opens at the bottom of the screen (when it does not ask for the full
 * screen): the text written is sent back to the page's callback.
 */
public class JsReplyView extends DialogFragment {

    /**
     * Both fields are set by showReply just before showing. Neither is saved in arguments or
     * instance state, so a fragment the system recreates starts with both null.
     */
    private ReplyConfig config;
    private WebView webView;

    public void showReply(FragmentManager manager, ReplyConfig config, WebView webView) {
        this.config = config;
        this.webView = webView;
        show(manager, "JsReplyView");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_js_reply, container, false);
        // Without a config, as after a recreation by the system, the box closes itself at once and
        // never wires the send button.
        if (config == null) {
            dismissAllowingStateLoss();
            return view;
        }
        final EditText content = view.findViewById(R.id.et_content);
        TextView warning = view.findViewById(R.id.tv_warning);
        // An empty or null placeholder keeps whatever hint the layout sets.
        if (!TextUtils.isEmpty(config.contentPlaceholder)) {
            content.setHint(config.contentPlaceholder);
        }
        // A null or empty warning hides the warning row.
        warning.setVisibility(TextUtils.isEmpty(config.warning) ? View.GONE : View.VISIBLE);
        warning.setText(config.warning);
        view.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input of only spaces counts as empty: the toast shows
                // and the box stays open for more typing.
                String text = content.getText().toString().trim();
                if (text.isEmpty()) {
                    Toast.makeText(getContext(), "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                JsReplyData data = new JsReplyData();
                data.content = text;
                // The box closes only after a non-empty text has been handed to the page's
                // callback.
                FunctionCallback.callBackJsComment(webView, 1, data, config.callBackName);
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // The window sits at the bottom at full width, and the keyboard is asked to open as
            // soon as the window shows.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }
}
