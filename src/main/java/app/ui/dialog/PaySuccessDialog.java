/*
 * Centered dialog, as wide as the screen, that shows the pay-success layout and is not dismissed
 * by a tap outside it.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;

public class PaySuccessDialog extends Dialog {

    public Context context;
    public RelativeLayout layout;

    public PaySuccessDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.dialog_pay_success, null);
        setContentView(layout);
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // Width comes from AppUtils.getScreenWidth and height wraps the inflated layout, so the
        // content spans the screen edge to edge.
        dialogWindow.setLayout(AppUtils.getScreenWidth(this.context), WindowManager.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

}
