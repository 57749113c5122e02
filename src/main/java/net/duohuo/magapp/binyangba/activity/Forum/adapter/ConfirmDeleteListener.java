/*
 * Deletes a thread once the user confirms. It removes the thread's saved publish record from the
 * local database, drops the thread from the adapter's thread list and posts an event on the
 * application bus. DeleteClickListener builds it, supplying the adapter, the thread and its row
 * position, and attaches it to the confirm dialog's OK button.
 */
package net.duohuo.magapp.binyangba.activity.Forum.adapter;

import android.view.View;

import com.greendao.Forum_PublishEntityDao;
import com.wangjing.dbhelper.model.Forum_PublishEntity;

import app.database.DaoManager;
import app.util.PreferenceStore;

import app.forum.post.PlaceholderItem;
import app.home.factory.ConfirmDialog;

import net.duohuo.magapp.binyangba.MyApplication;

import org.greenrobot.greendao.query.QueryBuilder;

public class ConfirmDeleteListener implements View.OnClickListener {
    private final DeleteClickListener deleteListener;
    private final ConfirmDialog dialog;

    public ConfirmDeleteListener(DeleteClickListener listener, ConfirmDialog dialog) {
        this.deleteListener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The record is matched by the thread's upload-item database id, and the delete runs
        // without detaching any cached entity objects.
        long id = deleteListener.thread.getUploadItemDBId();
        QueryBuilder<Forum_PublishEntity> publishEntityQueryBuilder = DaoManager.getForumPublishDao().queryBuilder();
        publishEntityQueryBuilder.where(Forum_PublishEntityDao.Properties.Id.eq(id));
        publishEntityQueryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
        // Adapter positions count the top items first, so subtracting their count gives the thread
        // list index: position 5 with 2 top items removes index 3.
        ForumListFragmentAdapter.getThreadList(deleteListener.adapter).remove(deleteListener.position - ForumListFragmentAdapter.getTopItemCount(deleteListener.adapter));//删除列表的item
        // Subscribers on the bus receive the adapter's tab index wrapped in a PlaceholderItem.
        MyApplication.getBus().post(new PlaceholderItem(ForumListFragmentAdapter.getTabIndex(deleteListener.adapter)));
        PreferenceStore.getInstance().putString("classify_json", "");
        dialog.dismiss();
        // The listener runs after the removal and gets the same list index, so it sees the list
        // without the deleted thread.
        if (ForumListFragmentAdapter.getItemClickListener(deleteListener.adapter) != null)
            ForumListFragmentAdapter.getItemClickListener(deleteListener.adapter).onPositionSelected(deleteListener.position - ForumListFragmentAdapter.getTopItemCount(deleteListener.adapter));
    }
}
