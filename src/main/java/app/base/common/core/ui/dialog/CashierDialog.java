/*
 * Builds the dialog in its constructor: it applies the theme, inflates the layout, sizes the
 * window and caches the two buttons. It leaves the buttons' text and listeners to the caller, who
 * sets them through the getters or public fields before calling show().
 */
package app.base.common.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;

/**
 * Full-width centered dialog exposing its two layout buttons for callers to wire up.
 */
public class CashierDialog extends Dialog {
    /**
     * Kept so the constructor can read the screen width for the window size.
     */
    public Context context;
    public TextView rightButton;
    public TextView leftButton;

    public CashierDialog(Context context) {
        // The DialogTheme style is applied before any content is set, so the layout inflates with
        // that theme.
        super(context, R.style.DialogTheme);
        this.context = context;
        setContentView(R.layout.dialog_surepayresult);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // The width is the full screen width in pixels, and the height wraps the layout's content.
        window.setLayout(AppUtils.getScreenWidth(this.context), WindowManager.LayoutParams.WRAP_CONTENT);
        // Only the buttons or back can close it; taps outside are ignored.
        setCanceledOnTouchOutside(false);
        // The lookups run after setContentView, because before the content is set findViewById
        // finds no views.
        leftButton = (TextView) findViewById(R.id.leftBtn);
        rightButton = (TextView) findViewById(R.id.rightBtn);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public TextView getNegativeButton(){
        // Looked up again if null, so callers always get the view from the current content layout.
        if(leftButton == null){
            leftButton = (TextView) findViewById(R.id.leftBtn);
        }
        return leftButton;
    }

    /**
     * Uses the same lazy lookup as getNegativeButton, with the right-hand button as the positive
     * one.
     */
    public TextView getPositiveButton() {
        if(rightButton == null){
            rightButton = (TextView) findViewById(R.id.rightBtn);
        }
        return rightButton;
    }
}
