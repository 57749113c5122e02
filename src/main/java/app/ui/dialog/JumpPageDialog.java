/*
 * Centered, wrap-sized dialog for typing a page number to jump to, next to a label for the current
 * page. Only the cancel view is wired, and it just dismisses. The confirm view, the page input and
 * the current-page label are exposed through getters, so the caller supplies the confirm
 * behaviour, reads the input and fills in the label. Touches outside the dialog do not close it.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import net.duohuo.magapp.binyangba.R;

public class JumpPageDialog extends Dialog {
    public TextView cancelView;
    public TextView confirmView;
    public EditText pageEdit;
    public TextView currentPageView;
    public View contentView;

    public JumpPageDialog(Context context) {
        super(context, R.style.DialogTheme);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_forum_jump_page, null);
        setContentView(contentView);

        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.DialogAnimation);
        // Both dimensions wrap the inflated layout, so the dialog's size comes from
        // dialog_forum_jump_page.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setCanceledOnTouchOutside(false);
        this.initViews();
    }

    /**
     * The lookups search contentView, so they must run after it has been inflated in the
     * constructor.
     */
    public final void initViews() {
        cancelView = contentView.findViewById(R.id.btn_cancel);
        confirmView = contentView.findViewById(R.id.btn_confirm);
        pageEdit = contentView.findViewById(R.id.edit_page);
        currentPageView = contentView.findViewById(R.id.tv_forum_current_page);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpPageDialog.this.dismiss();
            }
        });
    }

    public TextView getCancelView() {
        return cancelView;
    }

    /**
     * The confirm view has no listener of its own; the caller attaches one, and that listener must
     * also dismiss the dialog if needed.
     */
    public TextView getConfirmView() {
        return confirmView;
    }

    public EditText getPageEdit() {
        return pageEdit;
    }

    public TextView getCurrentPageView() {
        return currentPageView;
    }
}
