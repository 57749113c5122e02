/*
 * Notice dialog with a title, body text and one confirm button that the user cannot cancel.
 * Callers attach the confirm action with setOkListener, then fill in the texts and display the
 * dialog with showDisclaimer.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import net.duohuo.magapp.binyangba.R;

/**
 * @类说明：免责声明弹框
 *
 */
public class DisclaimerDialog extends Dialog {

    public TextView titleView;
    public TextView contentView;
    public Button okButton;

    public DisclaimerDialog(Context context) {
        this(context, R.style.DialogTheme);
    }

    public DisclaimerDialog(Context context, int themeResId) {
        super(context, themeResId);

        setContentView(R.layout.dialog_disclaimer);

        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        okButton = findViewById(R.id.btn_ok);

        // Back presses and outside touches leave the dialog open, so closing it is left to the
        // confirm listener.
        setCancelable(false);
    }

    public void showDisclaimer(String title, String content, String okButtonText) {
        titleView.setText(title);
        contentView.setText(content);
        okButton.setText(okButtonText);
        show();
    }

    /**
     * The button has no listener until this is called, and until then the user has no way to close
     * the dialog.
     */
    public void setOkListener(View.OnClickListener listener) {
        okButton.setOnClickListener(listener);
    }
}
