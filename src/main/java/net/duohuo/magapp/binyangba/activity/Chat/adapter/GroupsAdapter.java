/*
 * Lists chat groups in a RecyclerView, followed by one footer row that reports paging state, and
 * lets the user open or join a group. Group rows come from the groups list, which setData, addData
 * and clear fill or empty. The footer's look is driven by footerState through setFooterState.
 * Tapping a row opens the join confirmation screen, while tapping the join button hands the bound
 * data and holder to a JoinClickListener, which reaches back into this adapter through the static
 * accessors. A retry tap on the footer is reported to the owner through the Handler given to the
 * constructor.
 */
package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.util.Logger;
import app.util.DrawableTintUtil;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.JoinGroupConfirmActivity;
import net.duohuo.magapp.binyangba.entity.chat.GroupsEntity;

public class GroupsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Footer state read by bindFooter, where each of 1103 to 1107 picks which footer views show.
     * It starts at 1103, the loading state, so a new list shows a progress bar beneath no rows.
     */
    public int footerState = 1103;
    public final static String TAG = GroupsAdapter.class.getSimpleName();
    public Context context;
    /**
     * The eight-digit string is read as alpha then RGB; the six-digit enabled color has no alpha
     * part and parses as fully opaque.
     */
    public int disabledColor = Color.parseColor("#FFDCD7D7");
    public int enabledColor = Color.parseColor("#15BFFF");

    public List<GroupsEntity.GroupsList.GroupsData> groups;
    public Handler handler;
    public LayoutInflater inflater;

    public GroupsAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        // In this class the list is only cleared or appended to, so callers' lists are copied into
        // it rather than kept.
        this.groups = new ArrayList<>();
        inflater = LayoutInflater.from(this.context);
        // The join icon is loaded once and then tinted per row in onBindViewHolder and again by
        // JoinCallback.
        joinIcon=ContextCompat.getDrawable(context,R.mipmap.icon_join_group);
    }

    /**
     * These static accessors let JoinClickListener and JoinCallback read the adapter's context,
     * join icon and disabled color.
     */
    public static Context getContext(GroupsAdapter adapter) {
        return adapter.context;
    }

    public static Drawable getJoinIcon(GroupsAdapter adapter) {
        return adapter.joinIcon;
    }

    public static int getDisabledColor(GroupsAdapter adapter) {
        return adapter.disabledColor;
    }

    /**
     * With three groups the count is 4: positions 0 to 2 are groups and 3 is the footer. With no
     * groups, only the footer is counted.
     */
    @Override
    public int getItemCount() {
        // 多一条footview的
        return groups.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer, so 1203 marks the footer and 1204 a group row;
        // onCreateViewHolder switches on these same values.
        if (position < getItemCount() - 1) {
            // 群组条目
            return 1204;
        } else {
            // 底部footer
            return 1203;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            // The position maps straight onto groups because the footer sits after all of them.
            final GroupsEntity.GroupsList.GroupsData data = groups.get(position);
            viewHolder.nameView.setText(data.getName());
            viewHolder.descView.setText(data.getDesc());
            // Both branches set visibility, tint and enabled state because holders are recycled.
            // Otherwise a row bound as full would keep its grey, disabled button when reused for a
            // group with room.
            if (data.getIs_max() == 1) {
                viewHolder.fillView.setVisibility(View.VISIBLE);
                viewHolder.joinButton.setImageDrawable(DrawableTintUtil.tint(joinIcon,disabledColor));
                viewHolder.joinButton.setEnabled(false);
            } else {
                viewHolder.fillView.setVisibility(View.GONE);
                viewHolder.joinButton.setImageDrawable(DrawableTintUtil.tint(joinIcon,enabledColor));
                viewHolder.joinButton.setEnabled(true);
            }
            // A new listener is attached on every bind so it always carries this row's data and
            // holder.
            viewHolder.joinButton.setOnClickListener(new JoinClickListener(this,data,viewHolder));

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, JoinGroupConfirmActivity.class);
                    intent.putExtra("gid", data.getGid());
                    context.startActivity(intent);
                }
            });
            ImageUtils.loadUri(viewHolder.avatarView, Uri.parse(data.getCover()));
        } else if (holder instanceof FooterViewHolder) {
            bindFooter(holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case 1204:
                return new MyViewHolder(inflater.inflate(R.layout.item_row_group, parent, false));
            case 1203:
                return new FooterViewHolder(inflater.inflate(R.layout.item_footer, parent, false));
            // getItemViewType produces only 1203 and 1204, so this branch logs and returns null
            // for any other value.
            default:
                Logger.log(GroupsAdapter.TAG, "onCreateViewHolder,no such type");
                return null;
        }
    }

    /**
     * Must receive a FooterViewHolder, since the cast fails for any other holder. Each state makes
     * exactly one of the four footer views visible, except 1107, which hides all of them. A value
     * outside 1103 to 1107 matches no case and leaves the views as the holder last had them.
     */
    public final void bindFooter(final RecyclerView.ViewHolder holder) {
        FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
        // 设置不一样的背景

        ((FooterViewHolder) holder).footerLayout.setBackgroundColor(Color.WHITE);
        switch (footerState) {
            case 1103: // 加载中
                footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                footerViewHolder.loadMoreView.setVisibility(View.GONE);
                footerViewHolder.noMoreView.setVisibility(View.GONE);
                footerViewHolder.againView.setVisibility(View.GONE);
                break;
            case 1104: // 加载更多
                footerViewHolder.progressBar.setVisibility(View.GONE);
                footerViewHolder.loadMoreView.setVisibility(View.VISIBLE);
                footerViewHolder.noMoreView.setVisibility(View.GONE);
                footerViewHolder.againView.setVisibility(View.GONE);
                break;
            case 1105: // 没有更多
                footerViewHolder.loadMoreView.setVisibility(View.GONE);
                footerViewHolder.progressBar.setVisibility(View.GONE);
                footerViewHolder.noMoreView.setVisibility(View.VISIBLE);
                footerViewHolder.againView.setVisibility(View.GONE);
                break;
            case 1106: // 加载失败，点击重试
                footerViewHolder.loadMoreView.setVisibility(View.GONE);
                footerViewHolder.progressBar.setVisibility(View.GONE);
                footerViewHolder.noMoreView.setVisibility(View.GONE);
                footerViewHolder.againView.setVisibility(View.VISIBLE);
                // Only the failed state attaches this listener; a tap sends message 1103 to the
                // owner's handler, the same code this adapter uses for the loading state.
                footerViewHolder.againView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 通知重新加载
                        handler.sendEmptyMessage(1103);
                    }
                });
                break;
            case 1107: // 全部隐藏
                footerViewHolder.loadMoreView.setVisibility(View.GONE);
                footerViewHolder.progressBar.setVisibility(View.GONE);
                footerViewHolder.noMoreView.setVisibility(View.GONE);
                footerViewHolder.againView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * A null list is ignored and the current rows stay. Otherwise the rows are replaced by a copy
     * of the given items and the whole list, footer included, is redrawn.
     */
    public void setData(List<GroupsEntity.GroupsList.GroupsData> groups) {
        if (groups != null) {
            this.groups.clear();
            this.groups.addAll(groups);
            this.notifyDataSetChanged();
        }
    }

    public void setFooterState(int state) {
        this.footerState = state;
        // The footer is always the last position, so only that row is rebound; for example, with
        // five groups position 5 is refreshed.
        this.notifyItemChanged(this.getItemCount() - 1);
    }

    /**
     * Appends after the existing groups and ignores null; the whole list is refreshed rather than
     * only the new range.
     */
    public void addData(List<GroupsEntity.GroupsList.GroupsData> groups) {
        if (groups != null) {
            this.groups.addAll(groups);
            this.notifyDataSetChanged();
        }
    }

    /**
     * After clearing, the count drops to 1 and only the footer remains, still showing its current
     * state.
     */
    public void clear() {
        if (groups != null) {
            this.groups.clear();
            this.notifyDataSetChanged();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public SimpleDraweeView avatarView;
        public View itemView;
        public ImageView joinButton;
        public TextView fillView;
        public TextView descView;


        public MyViewHolder(View v) {
            super(v);
            nameView = (TextView) v.findViewById(R.id.tv_name);
            avatarView = (SimpleDraweeView) v.findViewById(R.id.sdv_avatar);
            fillView = (TextView) v.findViewById(R.id.tv_fill);
            descView = (TextView) v.findViewById(R.id.tv_desc);
            joinButton = (ImageView) v.findViewById(R.id.imv_join_group);
            // Holds the same root view as the base class's itemView, and the row click listener is
            // set on it.
            itemView=v;
        }
    }

    public Drawable joinIcon;

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public TextView noMoreView;
        public TextView againView;
        public TextView loadMoreView;
        public LinearLayout footerLayout;

        public FooterViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.pro_footer);
            noMoreView = (TextView) v.findViewById(R.id.tv_footer_nomore);
            againView = (TextView) v.findViewById(R.id.tv_footer_again);
            loadMoreView = (TextView) v.findViewById(R.id.tv_footer_loadmore);
            footerLayout = (LinearLayout) v.findViewById(R.id.ll_footer);
        }
    }
}
