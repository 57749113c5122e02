/*
 * Bottom sheet for a text that may be a phone number, offering call, copy and cancel. showPhone
 * stores the number, sets the prompt and shows the sheet. A tap then either hands the number to a
 * PhoneDialer, copies it to the clipboard and shows a toast, or simply dismisses. The copy and
 * cancel paths also clear the stored context.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;

/**
 * @类说明：电话对话框
 *
 */
public class PhoneDialog extends Dialog implements View.OnClickListener {

    public TextView phoneView;
    public Button callButton;
    public Button copyButton;
    public Button cancelButton;
    /**
     * Created from the stored context on the first call tap if no dialer was assigned.
     */
    public PhoneDialer listener;

    public Context context;
    public String phone;

    public PhoneDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_identify_phone, null);
        setContentView(view);

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        int dialogWidth = AppUtils.getScreenWidth(this.context);
        window.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        initViews(view);
    }

    public final void initViews(View view) {
        phoneView = view.findViewById(R.id.tv_phone);
        callButton = view.findViewById(R.id.btn_call);
        copyButton = view.findViewById(R.id.btn_copy);
        cancelButton = view.findViewById(R.id.btn_cancel);

        callButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_call:
                // The sheet is dismissed first, and then the stored number is passed to the
                // dialer.
                dismiss();

                if (listener == null) {
                    listener = new PhoneDialer(context);
                }

                listener.dial(phone);
                break;
            case R.id.btn_copy:
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the stored number as plain text under the clip label "label".
                ClipData clip = ClipData.newPlainText("label", phone);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();

                dismiss();
                // Clears the context reference after closing. Copy and dialer creation both read
                // context, so this instance should not be shown again after a copy or cancel.
                context = null;

                break;
            case R.id.btn_cancel:

                dismiss();
                context = null;

                break;
            default:
        }
    }

    public void showPhone(String phone) {
        this.phone = phone;
        // Shows the number followed by a fixed prompt; the number itself is kept in phone for the
        // buttons.
        phoneView.setText(phone + "可能是一个电话号码，你可以");
        show();
    }
}
