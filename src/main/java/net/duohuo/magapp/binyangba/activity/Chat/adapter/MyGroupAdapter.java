/*
 * Lists the user's groups with a trailing footer row that reflects a paging state, and routes taps
 * by each group's status. Content rows come from the adapter's own groups list, which setGroups
 * fills and addGroups extends; the footer is always at index groups.size(). setFooterState updates
 * the state and rebinds the footer alone, and the footer's retry label posts 1103 to the Handler
 * given at construction. A status of 1 opens the group chat, 2 or 3 open the pending-group screen,
 * and any other value does nothing on tap.
 */
package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.util.Logger;
import app.util.PreferenceStore;
import app.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.ChatActivity;
import net.duohuo.magapp.binyangba.activity.Chat.GroupsPendActivity;
import net.duohuo.magapp.binyangba.entity.chat.MyGroupEntity;

/**
 * 群聊 我的群列表item
 */
public class MyGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "MyGroupAdapter";
    public LayoutInflater inflater;
    public Context context;
    /**
     * Created empty in the constructor. Within this class it is only cleared or appended to in
     * place, so getGroups always hands out this same list.
     */
    public List<MyGroupEntity.MyGroupList.MyGroupData> groups;
    // 1103: loading, 1104: load more, 1105: no more, 1106: retry
    public int footerState = 1103;
    /**
     * Receives 1103 when the retry label is tapped; nothing else in this adapter sends to it.
     */
    public Handler handler;

    public MyGroupAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        inflater = LayoutInflater.from(context);
        groups = new ArrayList<>();
    }

    /**
     * Rebinds only the last position, which getItemCount makes the footer. For example, with 4
     * groups the footer at index 4 is refreshed.
     */
    public void setFooterState(int footerState) {
        this.footerState = footerState;
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        // One more than the number of groups, for the footer, so with no groups the footer is the
        // only row.
        return groups.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 1203: footer, 1204: content
        int type;
        // Position p is the footer when p + 1 equals the count. With 3 groups the count is 4, and
        // only position 3 matches.
        if ((position + 1) == getItemCount()) {
            type = 1203;
        } else {
            type = 1204;
        }
        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyGroupItemViewHolder) {
            MyGroupItemViewHolder viewHolder = (MyGroupItemViewHolder) holder;

            // The click listener captures this entry object and reads its status when tapped.
            final MyGroupEntity.MyGroupList.MyGroupData data = groups.get(position);
            viewHolder.name.setText(data.getName());
            ImageUtils.loadUri(viewHolder.avatar, Uri.parse(data.getCover()));

            // Statuses 2 and 3 each get a labelled badge with its own text colour and background
            // drawable at 10 sp. Any other status hides the badge, which also clears a badge left
            // on a recycled holder.
            if (data.getStatus() == 2) {
                viewHolder.status.setVisibility(View.VISIBLE);
                viewHolder.status.setText("已被拒");
                viewHolder.status.setTextColor(context.getResources().getColor(R.color.color_d33c3c));
                viewHolder.status.setBackgroundResource(R.drawable.corner_d33c3c_hollow);
                viewHolder.status.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
            } else if (data.getStatus() == 3) {
                viewHolder.status.setVisibility(View.VISIBLE);
                viewHolder.status.setText("审核中");
                viewHolder.status.setTextColor(context.getResources().getColor(R.color.color_ffb627));
                viewHolder.status.setBackgroundResource(R.drawable.corner_ffb627_hollow);
                viewHolder.status.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
            } else {
                viewHolder.status.setVisibility(View.GONE);
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status 1 opens ChatActivity as chatType 2, with the group's eid sent as
                    // "uid". Statuses 2 and 3 go to GroupsPendActivity keyed by gid, so the two
                    // screens receive different ids of the same group.
                    switch (data.getStatus()) {
                        case 1:
                            Intent intent = new Intent(MyGroupAdapter.this.context, ChatActivity.class);
                            intent.putExtra("chatType", 2);
                            intent.putExtra("uid", data.getEid());
                            intent.putExtra("nickname", data.getName());
                            intent.putExtra("headimagename", data.getCover());
                            MyGroupAdapter.this.context.startActivity(intent);

                            break;
                        case 2:
                        case 3:
                            // Overwrites the stored "tempGroupAvatar" value before the pending
                            // screen opens.
                            PreferenceStore.getInstance().putString("tempGroupAvatar", "");
                            Intent groupsPendIntent = new Intent(context, GroupsPendActivity.class);
                            groupsPendIntent.putExtra("groupId", data.getGid());
                            context.startActivity(groupsPendIntent);
                            break;

                        default:
                            break;
                    }
                }
            });
        } else if (holder instanceof MyGroupFooterViewHolder) {
            // The footer's binding depends only on footerState, not on position.
            bindFooter(holder);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case 1203:
                return new MyGroupFooterViewHolder(inflater.inflate(R.layout.item_footer, viewGroup, false));

            case 1204:
                return new MyGroupItemViewHolder(inflater.inflate(R.layout.item_my_group, viewGroup, false));

            default:
                Logger.log(TAG, "onCreateViewHolder,no such type");
                return null;
        }
    }

    /**
     * Views are looked up by id once here and reused on every bind.
     */
    public class MyGroupItemViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public SimpleDraweeView avatar;
        public TextView status;
        /**
         * Holds the same view that the superclass constructor stores in
         * RecyclerView.ViewHolder.itemView.
         */
        public View itemView;

        public MyGroupItemViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
            name = itemView.findViewById(R.id.name);
            avatar = itemView.findViewById(R.id.smv_avater);
            status = itemView.findViewById(R.id.tv_status);

        }
    }

    public class MyGroupFooterViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar proFooter;
        public TextView tvFooterNomore;
        public TextView tvFooterLoadmore;
        public TextView tvFooterAgain;

        public MyGroupFooterViewHolder(View itemView) {
            super(itemView);
            proFooter = itemView.findViewById(R.id.pro_footer);
            tvFooterNomore = itemView.findViewById(R.id.tv_footer_nomore);
            tvFooterAgain = itemView.findViewById(R.id.tv_footer_again);
            tvFooterLoadmore = itemView.findViewById(R.id.tv_footer_loadmore);
            LinearLayout llFooter = itemView.findViewById(R.id.ll_footer);
        }
    }

    /**
     * Casts without a check; onBindViewHolder calls it only for a MyGroupFooterViewHolder. Each
     * known state shows exactly one of the four views, and other values leave them as they are.
     */
    public final void bindFooter(RecyclerView.ViewHolder holder) {
        MyGroupFooterViewHolder viewHolder = (MyGroupFooterViewHolder) holder;

        switch (footerState) {
            case 1106:
                viewHolder.tvFooterLoadmore.setVisibility(View.GONE);
                viewHolder.proFooter.setVisibility(View.GONE);
                viewHolder.tvFooterNomore.setVisibility(View.GONE);
                viewHolder.tvFooterAgain.setVisibility(View.VISIBLE);

                // Retry posts 1103 to the Handler. The footer itself changes only when
                // setFooterState is called again.
                viewHolder.tvFooterAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(1103);
                    }
                });

                break;

            case 1105:
                viewHolder.tvFooterLoadmore.setVisibility(View.GONE);
                viewHolder.proFooter.setVisibility(View.GONE);
                viewHolder.tvFooterNomore.setVisibility(View.VISIBLE);
                viewHolder.tvFooterAgain.setVisibility(View.GONE);

                break;

            case 1103:
                viewHolder.proFooter.setVisibility(View.VISIBLE);
                viewHolder.tvFooterNomore.setVisibility(View.GONE);
                viewHolder.tvFooterAgain.setVisibility(View.GONE);
                viewHolder.tvFooterLoadmore.setVisibility(View.GONE);
                break;
            case 1104:
                viewHolder.proFooter.setVisibility(View.GONE);
                viewHolder.tvFooterNomore.setVisibility(View.GONE);
                viewHolder.tvFooterAgain.setVisibility(View.GONE);
                // The load-more label gets no listener in this adapter, so retry is the footer's
                // only tap action.
                viewHolder.tvFooterLoadmore.setVisibility(View.VISIBLE);

                break;
        }
    }

    /**
     * Replaces the contents in place rather than the list reference, so a list obtained from
     * getGroups stays current. A null argument is ignored and leaves the current groups.
     */
    public void setGroups(List<MyGroupEntity.MyGroupList.MyGroupData> datas) {
        if (datas != null) {
            groups.clear();
            groups.addAll(datas);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Appends and refreshes every row, footer included; a null argument is ignored.
     */
    public void addGroups(List<MyGroupEntity.MyGroupList.MyGroupData> datas) {
        if (datas != null) {
            groups.addAll(datas);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it alter what the
     * adapter shows.
     */
    public List<MyGroupEntity.MyGroupList.MyGroupData> getGroups() {
        return groups;
    }

}
