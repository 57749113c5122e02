/*
 * Lists consume records with a status footer always appended after the last record. The caller
 * fills the list with setItems or appendItems and drives the footer with setFooterState. During
 * onBindViewHolder, the footer's integer state selects which footer view is visible.
 * getItemViewType tells the footer from record rows by position, and onCreateViewHolder inflates
 * the matching layout. Each record row shows its title, time and cost, and opens its direct link
 * when tapped.
 */
package net.duohuo.magapp.binyangba.classify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.classify.entity.MyConsumeEntity;

public class MyConsumeAdapter extends RecyclerView.Adapter {

    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_ITEM = 2;

    /**
     * Starts at 1107, the state in which onBindViewHolder hides every footer view.
     */
    public int footerState = 1107;//底部状态
    public LayoutInflater inflater;
    /**
     * The adapter keeps its own list: setItems and appendItems copy records into it instead of
     * keeping the caller's list.
     */
    public List<MyConsumeEntity.DataBean.FeedBean> items;
    public Context context;

    public MyConsumeAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
        this.context = context;
    }

    public void setItems(List<MyConsumeEntity.DataBean.FeedBean> items) {
        // A null or empty list is ignored, so the previous records stay on screen; this method
        // cannot clear the list to zero records.
        if (items != null && items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void appendItems(List<MyConsumeEntity.DataBean.FeedBean> items) {
        // The list must not be null. Records are added after the existing ones and the whole list
        // is refreshed.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setFooterState(int state) {
        this.footerState = state;
        // Refreshes everything, not just the footer, so each state change rebinds every visible
        // row.
        notifyDataSetChanged();
    }

    public int getFooterState() {
        return this.footerState;
    }

    public boolean isLoadMore() {
        // True only in state 1104, the one that shows the load-more text.
        return footerState == 1104;
    }

    public int getItemCount() {
        // One extra slot holds the footer, so an empty list still has one row.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer: with 3 records, positions 0 to 2 are records and 3 is
        // the footer.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder viewHolder = (FooterViewHolder) holder;
            // Each case shows at most one footer view and hides the rest. A state not listed
            // leaves the recycled footer views as they were.
            switch (getFooterState()) {
                case 1107://初始
                    viewHolder.progressBar.setVisibility(View.GONE);
                    viewHolder.retryText.setVisibility(View.GONE);
                    viewHolder.noMoreText.setVisibility(View.GONE);
                    viewHolder.loadMoreText.setVisibility(View.GONE);
                    viewHolder.loadAllText.setVisibility(View.GONE);
                    viewHolder.emptyLayout.setVisibility(View.GONE);
                    break;
                case 1104://加载更多
                    viewHolder.progressBar.setVisibility(View.GONE);
                    viewHolder.retryText.setVisibility(View.GONE);
                    viewHolder.noMoreText.setVisibility(View.GONE);
                    viewHolder.loadMoreText.setVisibility(View.VISIBLE);
                    viewHolder.emptyLayout.setVisibility(View.GONE);
                    viewHolder.loadAllText.setVisibility(View.GONE);
                    break;
                case 1105://没有更多
                    viewHolder.progressBar.setVisibility(View.GONE);
                    viewHolder.retryText.setVisibility(View.GONE);
                    viewHolder.noMoreText.setVisibility(View.VISIBLE);
                    viewHolder.loadMoreText.setVisibility(View.GONE);
                    viewHolder.emptyLayout.setVisibility(View.GONE);
                    viewHolder.loadAllText.setVisibility(View.GONE);
                    break;
                case 1103://加载中
                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                    viewHolder.retryText.setVisibility(View.GONE);
                    viewHolder.noMoreText.setVisibility(View.GONE);
                    viewHolder.loadMoreText.setVisibility(View.GONE);
                    viewHolder.emptyLayout.setVisibility(View.GONE);
                    viewHolder.loadAllText.setVisibility(View.GONE);
                    break;
                case 1106://重试
                    viewHolder.progressBar.setVisibility(View.GONE);
                    viewHolder.retryText.setVisibility(View.VISIBLE);
                    viewHolder.noMoreText.setVisibility(View.GONE);
                    viewHolder.loadMoreText.setVisibility(View.GONE);
                    viewHolder.emptyLayout.setVisibility(View.GONE);
                    viewHolder.loadAllText.setVisibility(View.GONE);
                    break;
                case 1108://空数据
                    viewHolder.emptyLayout.setVisibility(View.VISIBLE);
                    viewHolder.progressBar.setVisibility(View.GONE);
                    viewHolder.retryText.setVisibility(View.GONE);
                    viewHolder.noMoreText.setVisibility(View.GONE);
                    viewHolder.loadMoreText.setVisibility(View.GONE);
                    viewHolder.loadAllText.setVisibility(View.GONE);
                    break;
                case 1109://全部加载
                    viewHolder.loadAllText.setVisibility(View.VISIBLE);
                    viewHolder.emptyLayout.setVisibility(View.GONE);
                    viewHolder.progressBar.setVisibility(View.GONE);
                    viewHolder.retryText.setVisibility(View.GONE);
                    viewHolder.noMoreText.setVisibility(View.GONE);
                    viewHolder.loadMoreText.setVisibility(View.GONE);
                    break;
            }
        } else if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // position is below items.size() here, because the footer takes the last position.
            final MyConsumeEntity.DataBean.FeedBean feed = this.items.get(position);

            viewHolder.nameText.setText(feed.getTitle());
            viewHolder.timeText.setText(feed.getTime());
            viewHolder.costText.setText(feed.getCost());

            // A new listener is set on each bind, so a recycled row opens the link of the record
            // it now shows; an empty link makes the tap do nothing.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtils.isEmpty(feed.getDirect())) {
                        AppUtils.openUri(context, feed.getDirect(), false);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Any type other than TYPE_FOOTER gets a record row.
        if (viewType == TYPE_FOOTER) {
            View view = inflater.inflate(R.layout.item_footer, parent, false);
            viewHolder = new FooterViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_my_consume, parent, false);
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;
        public TextView noMoreText;
        public TextView retryText;
        public TextView loadMoreText;
        public TextView loadAllText;
        public RelativeLayout emptyLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per inflated footer; findViewById returns null for an id
            // the layout lacks.
            noMoreText = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            retryText = (TextView) itemView.findViewById(R.id.tv_footer_again);
            loadMoreText = (TextView) itemView.findViewById(R.id.tv_footer_loadmore);
            loadAllText = (TextView) itemView.findViewById(R.id.tv_footer_load_all);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            LinearLayout loadMore = (LinearLayout) itemView.findViewById(R.id.ll_footer);
            emptyLayout = itemView.findViewById(R.id.rl_pai_reply_empty);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView timeText;
        public TextView costText;

        public ViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            costText = (TextView) itemView.findViewById(R.id.tv_right);
        }
    }
}
