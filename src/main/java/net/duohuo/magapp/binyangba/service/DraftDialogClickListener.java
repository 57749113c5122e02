/*
 * Click handler for the dialog's confirm button: it opens the draft list from the task's activity
 * and then dismisses the dialog.
 */
package net.duohuo.magapp.binyangba.service;

import android.content.Intent;
import android.view.View;

import app.home.factory.ConfirmDialog;

import net.duohuo.magapp.binyangba.activity.My.MyDraftActivity;

public class DraftDialogClickListener implements View.OnClickListener {
    public final ConfirmDialog dialog;
    public final DraftDialogTask task;

    public DraftDialogClickListener(DraftDialogTask draftDialogTask, ConfirmDialog dialog) {
        this.task = draftDialogTask;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View view) {
        // The task's activity serves as the context for the intent, so the draft screen starts
        // from that activity's task.
        Intent intent = new Intent(task.activity, MyDraftActivity.class);
        task.activity.startActivity(intent);
        dialog.dismiss();
    }
}
