/*
 * Shows parent forums as a vertical list and marks the rows whose entity reports isSelected. It
 * has no selection logic of its own: a tap sends a Handler message with what = 0 and arg1 = the
 * row position. The screen that owns the handler decides what that means. The highlight only moves
 * after something changes isSelected on the entities and the adapter is notified again. Rows come
 * in through addForums, which appends, and through clear; both redraw the whole list.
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

public class ParentForumAdapter extends RecyclerView.Adapter<ParentForumAdapter.ParentForumViewHolder> {

    /**
     * Backing list for the rows, starting empty. It is public, so the handler's receiver can look
     * up an entity by the arg1 position it receives.
     */
    public List<ResultAllForumEntity.DataEntity.ForumsEntity> forums;
    public Context context;
    public Handler handler;
    public LayoutInflater inflater;

    public ParentForumAdapter(Context context, Handler handler) {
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
        // The position must lie within forums. RecyclerView only asks for positions below
        // getItemCount, which is forums.size().
        final ResultAllForumEntity.DataEntity.ForumsEntity forumsEntity = forums.get(position);
        // Both branches set every styled property. A recycled holder therefore never keeps the
        // selected look from an earlier row.
        if (forumsEntity.isSelected()) {
            holder.title.setTextSize(17);
            // The selected title uses the app's main theme colour from ConfigHelper instead of a
            // fixed resource colour.
            holder.title.setTextColor(ConfigHelper.getColorMainInt(context));
            holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            holder.colorView.setVisibility(View.VISIBLE);
        } else {
            holder.title.setTextSize(15);
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
            holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.color_f5f5f5));
            holder.colorView.setVisibility(View.GONE);
        }
        holder.title.setText(forumsEntity.getName());
        // The click listener captures this bind-time position. That stays correct because
        // addForums and clear call notifyDataSetChanged, which rebinds every row.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送消息-选择父话题
                Message message = new Message();
                // what = 0 tags the message as a parent-forum choice, and arg1 carries its index.
                // With three forums, tapping the third row sends what 0, arg1 2.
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
     * Appends to the current rows and does not remove duplicates. Passing the same list twice
     * shows each forum twice, so call clear first to replace the rows.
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
            // These lookups expect item_parent_forum to contain all three ids. A missing id leaves
            // the field null, and onBindViewHolder would then fail.
            title = (TextView) itemView.findViewById(R.id.tv_parent_title);
            container = (RelativeLayout) itemView.findViewById(R.id.rl_parent_container);
            colorView = itemView.findViewById(R.id.view_color);
        }
    }
}
