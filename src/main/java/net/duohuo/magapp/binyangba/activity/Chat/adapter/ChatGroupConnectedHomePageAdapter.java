/*
 * Shows a list of group chats, each with a cover, name, description and a relate button, and
 * reports presses of that button to one registered listener. updateGroups fills the shared groups
 * list and redraws everything, while onBindViewHolder reads from that list by position. Each
 * entry's relate value picks both the button's style and whether a press is forwarded, so the
 * listener only hears about entries whose relate is 0.
 */
package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import app.util.ImageUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.chat.ChatGroupConnectedHomePageEntity;

public class ChatGroupConnectedHomePageAdapter extends RecyclerView.Adapter<ChatGroupConnectedHomePageAdapter.GroupViewHolder> {
    public Context context;
    /**
     * Created empty in the constructor. updateGroups changes its contents in place, and getGroups
     * returns this same list, so edits made through it show only after a notify call.
     */
    public List<ChatGroupConnectedHomePageEntity.DataEntity.GroupChatDataList> groups;
    public OnJoinClickListener joinListener;

    public ChatGroupConnectedHomePageAdapter(Context context) {
        this.context = context;
        if (this.groups == null) {
            this.groups = new ArrayList<>();
        }
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final GroupViewHolder holder, int position) {
        final ChatGroupConnectedHomePageEntity.DataEntity.GroupChatDataList p = groups.get(position);
        // A null entry is skipped entirely, so the recycled row keeps whatever it last displayed.
        if (p != null) {
            ImageUtils.loadImage(context, holder.cover, p.getCover());
            holder.name.setText(p.getName());      //群名
            holder.desc.setText(p.getDesc());   //群描述
            int relate = p.getRelate();

            // A relate of 1 gets the grey text and the color_cccccc hollow outline, and any other
            // value gets the blue style. A value such as 2 therefore looks pressable, but the
            // click handler below forwards only relate 0.
            if (relate == 1) {
                holder.joinButton.setText("已关联");
                holder.joinButton.setTextColor(context.getResources().getColor(R.color.color_cccccc));
                holder.joinButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.corner_cccccc_hollow));
            } else {
                holder.joinButton.setText("关联");
                holder.joinButton.setTextColor(context.getResources().getColor(R.color.color_4c9ee8));
                holder.joinButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.corner_4c9ee8_hollow));
            }

            final int gid = p.getGid();
            holder.joinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Presses that AppUtils.isRapidClickDefault reports as too quick are dropped
                    // before the relate check.
                    if (AppUtils.isRapidClickDefault()){
                        return;
                    }

                    if (relate==0&& joinListener != null) {
                        joinListener.onJoinClick(position, gid);
                    }
                }
            });
        }

    }

    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_company_relate_chat, parent, false);
        return new GroupViewHolder(view);
    }

    /**
     * When hasNextPage is true, the page is appended; when it is false, the list is cleared first,
     * so the page replaces it. Example: with 10 rows and a page of 5, true gives 15 rows and false
     * gives 5. A null page with false leaves the list empty, and either way the whole list is
     * redrawn.
     */
    public void updateGroups(List<ChatGroupConnectedHomePageEntity.DataEntity.GroupChatDataList> groups, boolean hasNextPage) {
        if (hasNextPage) {
            if (groups != null) {
                this.groups.addAll(groups);
            }
        } else {
            this.groups.clear();
            if (groups != null) {
                this.groups.addAll(groups);
            }
        }
        notifyDataSetChanged();
    }

    public List<ChatGroupConnectedHomePageEntity.DataEntity.GroupChatDataList> getGroups() {
        return groups;
    }


    public void setJoinListener(OnJoinClickListener joinListener) {
        this.joinListener = joinListener;
    }

    /**
     * Receives the adapter position and the group id of a row whose relate is 0 when its button is
     * pressed.
     */
    public interface OnJoinClickListener {

        void onJoinClick(int position, int gid);
    }


    public class GroupViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView cover;
        public TextView name;
        public TextView desc;
        public TextView joinButton;

        public GroupViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.sdv_cover);
            name = itemView.findViewById(R.id.tv_group_name);
            desc = itemView.findViewById(R.id.tv_desc);
            joinButton = itemView.findViewById(R.id.btn_add_group);
        }
    }

}
