/*
 * A centered notice built entirely in its constructor: it inflates the layout, binds the sure
 * button with ButterKnife, sizes the window and makes the button close the dialog.
 */
package net.duohuo.magapp.binyangba.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;

/**
 * Tells the user that the location-based service is switched off; the sure button closes it.
 */
public class RemoveLBSDialog extends Dialog {
    @BindView(R.id.btn_sure)
    public Button btnSure;

    public RemoveLBSDialog(Context context) {
        super(context, R.style.DialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_remove_lbs, null, false);
        setContentView(view);
        // Binds btnSure from the inflated view. This must run before the listener below is set, or
        // btnSure would still be null.
        ButterKnife.bind(this, view);
        getWindow().setGravity(Gravity.CENTER);
        // The width is the screen width less 36dp, so 18dp on each side while centered. If 36dp
        // comes to 108px on a 1080px screen, the dialog is 972px wide. The height -2 is
        // WRAP_CONTENT.
        getWindow().setLayout(AppUtils.getScreenWidth(context) - AppUtils.dpToPx(context, 36.0f), -2);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
