/*
 * Shows the browsing history as a list and keeps it in step with the greenDAO view-history table.
 * Callers load rows with setItems, while removeItem and clearHistory delete from the database
 * first and then update the in-memory list and notify the RecyclerView, so the screen and the
 * table shrink together. Each row shows content with linked topics, reply and like counts, time
 * and user name. A tap opens the Pai detail screen or the post screen, chosen by the entry's type.
 */
package net.duohuo.magapp.binyangba.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.greendao.ViewHistoryItemEntityDao;
import com.wangjing.dbhelper.model.ViewHistoryItemEntity;

import app.database.DaoManager;

import java.util.ArrayList;
import java.util.List;

import app.util.TextLinkifier;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Forum.PostActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiDetailActivity;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 浏览历史adapter
 */
public class ViewHistoryAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty so getItemCount works before setItems is called; setItems then replaces it with
     * the caller's own list object.
     */
    public List<ViewHistoryItemEntity> items = new ArrayList<>();
    public Context context;

    public ViewHistoryAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<ViewHistoryItemEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void removeItem(int i){
        QueryBuilder<ViewHistoryItemEntity> qb= DaoManager.getDaoSession().queryViewHistory();
        // Deletes every stored row whose Side_id matches the entry at i, not just one row, before
        // the list entry is removed.
        qb.where(ViewHistoryItemEntityDao.Properties.Side_id.eq(items.get(i).getSide_id()),new WhereCondition[0]);
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
        items.remove(i);
        // notifyItemRemoved lets the rows below shift up without rebinding the whole list.
        notifyItemRemoved(i);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder vh = (ItemViewHolder) viewHolder;
        final ViewHistoryItemEntity item = items.get(position);
        vh.content.setText(TextLinkifier.linkifyTopics(context, vh.content, item.getContent()));
        vh.numComment.setText(item.getNum_replay()+"");
        // A like count of -1 hides the like label; any other value, including 0, is shown.
        if (item.getNum_like() != -1) {
            vh.numLike.setVisibility(View.VISIBLE);
            vh.numLike.setText(item.getNum_like()+"");
        }else {
            vh.numLike.setVisibility(View.GONE);
        }
        vh.time.setText(item.getTime());
        vh.userName.setText(item.getUser_name());
        vh.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 opens PaiDetailActivity with the extra "id", and type 1 opens
                // PostActivity with the extra "tid"; both carry the side id as a string. Any other
                // type does nothing on tap.
                switch (item.getType()) {
                    case 0:
                        Intent intent = new Intent(context, PaiDetailActivity.class);
                        intent.putExtra("id", item.getSide_id() + "");
                        context.startActivity(intent);
                        break;
                    case 1:
                        Intent postIntent = new Intent(context, PostActivity.class);
                        postIntent.putExtra("tid", item.getSide_id() + "");
                        context.startActivity(postIntent);
                        break;
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_view_history, viewGroup, false);
        return new ItemViewHolder(view);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.content)
        public TextView content;
        @BindView(R.id.user_name)
        public TextView userName;
        @BindView(R.id.time)
        public TextView time;
        @BindView(R.id.num_like)
        public TextView numLike;
        @BindView(R.id.num_comment)
        public TextView numComment;
        @BindView(R.id.container)
        public LinearLayout container;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Binding fills the annotated fields from itemView through
            // ViewHistoryAdapter$ItemViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }

    public void clearHistory() {
        items.clear();
        // Empties both the list being shown and the whole view-history table, then redraws every
        // row.
        DaoManager.getDaoSession().getViewHistoryItemEntityDao().deleteAll();
        notifyDataSetChanged();
    }
}
