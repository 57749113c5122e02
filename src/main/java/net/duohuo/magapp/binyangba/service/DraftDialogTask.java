/*
 * A Runnable that builds a ConfirmDialog on the given activity with the given text, labelled for
 * going to drafts or cancelling. It wires confirm to open drafts and cancel to dismiss.
 */
package net.duohuo.magapp.binyangba.service;

import android.app.Activity;
import android.view.View;

import app.home.factory.ConfirmDialog;

public class DraftDialogTask implements Runnable {

    /**
     * The activity must still be alive when run executes, since the dialog and the draft intent
     * are both built from it.
     */
    public final Activity activity;
    public final String content;

    public DraftDialogTask(UpLoadService upLoadService, Activity activity, String content) {


        this.activity = activity;
        this.content = content;
    }

    @Override
    public void run() {
        // setContent shows the dialog; its listeners are set right after.
        final ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setContent(content, "去草稿箱", "取消");
        dialog.getOkButton().setOnClickListener(new DraftDialogClickListener(this, dialog));
        // Cancel only dismisses the dialog and starts nothing.
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}
