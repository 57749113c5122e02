/*
 * Bottom sheet that offers a clear action and a cancel action. The constructor inflates the
 * layout, pins the window to the bottom at full screen width with a slide animation, then wires
 * the buttons. Cancel only dismisses the sheet. The clear button gets no listener here, so callers
 * attach one through getClearButton after construction.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;

public class ClearMsgDialog extends Dialog {
    public Button clearButton;
    public LinearLayout contentLayout;
    public Button cancelButton;

    public ClearMsgDialog(Context context) {
        super(context, R.style.DialogTheme);
        contentLayout = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.dialog_clear_msg, null, false);
        setContentView(contentLayout);

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        int dialogWidth = AppUtils.getScreenWidth(context);
        // Width is the screen width in pixels and height wraps the content, so the sheet spans
        // edge to edge.
        window.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // initViews must run after setContentView, because it looks the buttons up in the inflated
        // layout.
        this.initViews();
    }

    public final void initViews() {
        clearButton = contentLayout.findViewById(R.id.btn_clear_msg);
        cancelButton = contentLayout.findViewById(R.id.btn_cancel);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public Button getClearButton() {
        return clearButton;
    }
}
