/*
 * Shows a centered confirmation dialog with a title, a message and two buttons whose labels and
 * callback are supplied after construction. The constructor inflates the layout, binds the views
 * and wires both buttons immediately, so setDialogText and setButtons work right after the dialog
 * is created. Each button passes its click to the listener, if one is set, and then closes the
 * dialog.
 */
package net.duohuo.magapp.binyangba.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;

public class UmengDialog extends Dialog {
    @BindView(R.id.btn_cancel)
    public Button btnCancel;

    @BindView(R.id.btn_sure)
    public Button btnSure;
    public Context context;

    @BindView(R.id.dialog_content)
    public TextView dialog_content;

    @BindView(R.id.dialog_title)
    public TextView dialog_title;
    public OnDialogClickListener listener;

    public void setDialogText(String title, String content) {
        this.dialog_title.setText(title);
        this.dialog_content.setText(content);
    }

    @Override // android.app.Dialog
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public UmengDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        initView();
    }

    public final void initView() {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.dialog_normal_hint, null, false);
        setContentView(inflate);
        // Binding has to follow setContentView and come before setClickListeners, which uses
        // btnCancel and btnSure.
        ButterKnife.bind(this, inflate);
        Window window = getWindow();
        window.setGravity(17);
        window.setWindowAnimations(R.style.AnimBottom);
        // The width is the screen width minus 36dp, leaving 18dp on each side of the centered
        // window (17 is Gravity.CENTER); -2 is WRAP_CONTENT, so the height follows the text.
        window.setLayout(AppUtils.getScreenWidth(this.context) - AppUtils.dpToPx(this.context, 36.0f), -2);
        setClickListeners();
    }

    /**
     * The listener is replaced, not added; with null, the buttons only dismiss the dialog.
     */
    public void setButtons(String sureText, String cancelText, OnDialogClickListener onDialogClickListener) {
        this.btnSure.setText(sureText);
        this.btnCancel.setText(cancelText);
        this.listener = onDialogClickListener;
    }

    public final void setClickListeners() {
        this.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // The listener runs before dismiss, so it sees the dialog still showing.
                OnDialogClickListener onDialogClickListener = UmengDialog.this.listener;
                if (onDialogClickListener != null) {
                    onDialogClickListener.onCancel(view);
                }
                UmengDialog.this.dismiss();
            }
        });
        this.btnSure.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                OnDialogClickListener onDialogClickListener = UmengDialog.this.listener;
                if (onDialogClickListener != null) {
                    onDialogClickListener.onSure(view);
                }
                UmengDialog.this.dismiss();
            }
        });
    }

    public interface OnDialogClickListener {
        void onCancel(View view);

        void onSure(View view);
    }
}
