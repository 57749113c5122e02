/*
 * Dialog with two title lines and one button. setTitles fills both lines and shows the dialog, and
 * callers attach the button's click handling through getConfirmButton, since none is set here.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import net.duohuo.magapp.binyangba.R;

public class TwoTitleDialog extends Dialog {

    public Button confirmButton;
    public TextView firstTitle;
    public TextView secondTitle;

    public void setTitles(String title0, String title1) {
        firstTitle.setText(title0);
        secondTitle.setText(title1);
        show();
    }

    public final void initViews() {
        setContentView(R.layout.dialog_reward_refresh);
        firstTitle = findViewById(R.id.tv_title1);
        secondTitle = findViewById(R.id.tv_title2);
        confirmButton = findViewById(R.id.btn_get);
    }

    /**
     * Uses DialogTheme as the default theme by delegating to the two-argument constructor.
     */
    public TwoTitleDialog(Context context) {
        this(context, R.style.DialogTheme);
        initViews();
    }

    public TwoTitleDialog(Context context, int theme) {
        super(context, theme);
        initViews();
    }

    public Button getConfirmButton() {
        return confirmButton;
    }
}
