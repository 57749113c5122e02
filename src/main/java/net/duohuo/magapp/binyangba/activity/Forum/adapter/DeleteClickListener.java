/*
 * Handles a thread's delete button. Each click builds a ConfirmDialog asking whether to delete the
 * post. The dialog's OK button gets a ConfirmDeleteListener, which does the deletion, and its
 * Cancel button only dismisses the dialog.
 */
package net.duohuo.magapp.binyangba.activity.Forum.adapter;

import android.view.View;

import app.home.factory.ConfirmDialog;

import net.duohuo.magapp.binyangba.entity.forum.ForumListActivityEntity;

public class DeleteClickListener implements View.OnClickListener {
    public final ForumListFragmentAdapter adapter;
    public final ForumListActivityEntity.DataEntity.ThreadEntity thread;
    /**
     * This is the row's adapter position with the top items included; ConfirmDeleteListener turns
     * it into a thread list index.
     */
    public final int position;

    public DeleteClickListener(ForumListFragmentAdapter forumListFragmentAdapter, ForumListActivityEntity.DataEntity.ThreadEntity thread, int position) {
        this.adapter = forumListFragmentAdapter;
        this.thread = thread;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        final ConfirmDialog dialog = new ConfirmDialog(ForumListFragmentAdapter.getContext(adapter));
        dialog.setContent("确定删除该帖子？", "确定", "取消");
        // Passing this listener hands the confirm handler the adapter, thread and position
        // captured when the row was bound.
        dialog.getOkButton().setOnClickListener(new ConfirmDeleteListener(DeleteClickListener.this, dialog));//确定按钮
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}
