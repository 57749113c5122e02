/*
 * Shows parent forums for forum selection when publishing, and styles the rows whose entity
 * reports isSelected. The title is larger when selected: 18 instead of 16. A tap posts a Handler
 * message with what = 0 and arg1 = the row position, and the owning screen decides what that
 * selects. The highlight only changes after isSelected is updated on the entities and the adapter
 * is notified. addForums appends rows and clear empties them, and both redraw the whole list.
 */
package net.duohuo.magapp.binyangba.activity.Forum.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.forum.ResultAllForumEntity;

public class Publish_ParentForumSelectAdapter extends RecyclerView.Adapter<Publish_ParentForumSelectAdapter.ParentForumViewHolder> {

    /**
     * Backing list for the rows. It is public, so the handler's receiver can fetch the entity
     * named by arg1.
     */
    public List<ResultAllForumEntity.DataEntity.ForumsEntity> forums;
    public Context context;
    public Handler handler;
    public LayoutInflater inflater;

    public Publish_ParentForumSelectAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        inflater = LayoutInflater.from(context);
        forums = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return forums.size();
    }

    @Override
    public void onBindViewHolder(ParentForumViewHolder holder, final int position) {
        // RecyclerView only binds positions below forums.size(), so this lookup stays within the
        // list.
        ResultAllForumEntity.DataEntity.ForumsEntity forumsEntity = forums.get(position);
        holder.title.setText(forumsEntity.getName());
        // Every styled property is set in both branches, so recycled holders do not keep the
        // selected look.
        if (forumsEntity.isSelected()) {
            holder.title.setTextSize(18);
            // The selected title takes the theme's main colour from ConfigHelper.
            holder.title.setTextColor(ConfigHelper.getColorMainInt(context));
            holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            holder.colorView.setVisibility(View.VISIBLE);
        } else {
            holder.title.setTextSize(16);
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
            holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.color_f5f5f5));
            holder.colorView.setVisibility(View.GONE);
        }

        // The listener keeps this bind-time position. Every change to forums goes through
        // notifyDataSetChanged, so all rows get fresh positions.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送消息-选择父话题
                Message message = new Message();
                // what = 0 identifies a parent-forum choice. Tapping the first row sends arg1 0.
                message.what = 0;
                message.arg1 = position;
                handler.sendMessage(message);
            }
        });
    }

    @Override
    public ParentForumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_parent_forum, parent, false);
        ParentForumViewHolder holder = new ParentForumViewHolder(view);
        return holder;
    }

    /**
     * Appends without removing duplicates. To replace the rows, call clear first.
     */
    public void addForums(List<ResultAllForumEntity.DataEntity.ForumsEntity> forums) {
        this.forums.addAll(forums);
        notifyDataSetChanged();
    }

    public void clear() {
        forums.clear();
        notifyDataSetChanged();
    }

    public class ParentForumViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public RelativeLayout container;
        public View colorView;

        public ParentForumViewHolder(View itemView) {
            super(itemView);
            // These ids must exist in item_parent_forum, otherwise the fields stay null and
            // binding fails.
            title = (TextView) itemView.findViewById(R.id.tv_parent_title);
            container = (RelativeLayout) itemView.findViewById(R.id.rl_parent_container);
            colorView = itemView.findViewById(R.id.view_color);
            itemView.findViewById(R.id.v_divider);
        }
    }
}
