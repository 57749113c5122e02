/*
 * Shows a full-width bottom menu for a reply with copy, report, cancel and an admin-only manage
 * entry. The constructor calls setupDialog, which sets the layout, finds the views, sizes the
 * window and binds cancel and manage. Copy and report do nothing until the caller supplies
 * listeners through the two setters. Manage opens the reply management page for the stored id and
 * closes the dialog.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.network.host.ApiUrls;
import app.util.ActivityLauncher;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;

/**
 * description: Pai - Reply Dialog
 */

public class ReplyDialog extends Dialog {

    public Context context;
    public TextView copyView;
    public TextView reportView;
    public TextView cancelView;
    public TextView managerView;
    public int paiId;

    public TextView getReportView() {
        return reportView;
    }

    public ReplyDialog(Context context, int paiId) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.paiId = paiId;
        setupDialog();
    }

    public void setCopyListener(View.OnClickListener clickListener) {
        copyView.setOnClickListener(clickListener);
    }

    public void setReportListener(View.OnClickListener clickListener) {
        reportView.setOnClickListener(clickListener);
    }

    public final void initViews() {
        LayoutInflater.from(context).inflate(R.layout.pai_reply_dialog, null);
        // Looking views up through the window works only because setupDialog sets the content view
        // before calling initViews.
        copyView = getWindow().findViewById(R.id.copy);
        cancelView = getWindow().findViewById(R.id.cancel);
        reportView = getWindow().findViewById(R.id.report);
        managerView = getWindow().findViewById(R.id.tv_manager);
        // Visibility follows the application-wide admin flag, read once at construction.
        if (MyApplication.getIsAdmin()) {
            managerView.setVisibility(View.VISIBLE);
        } else {
            managerView.setVisibility(View.GONE);
        }
    }

    public void setupDialog() {
        setContentView(R.layout.pai_reply_dialog);
        initViews();
        setWindowLayout();
        bindClicks();
    }

    public final void bindClicks() {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        managerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends the id as a query parameter; for example, paiId 7 gives the MANAGE_REPLY
                // base followed by ?id=7.
                String replyManagerUrl = ApiUrls.getUrl(ApiUrls.MANAGE_REPLY) + "?id=" + paiId;
                ActivityLauncher.openUrlInNewTask(context, replyManagerUrl, null);
                dismiss();
            }
        });
    }

    public final void setWindowLayout() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);
    }
}
