/*
 * Shows a topic picker list in which each topic row comes from the shared topics list, and one
 * extra footer row follows the last topic. A topic whose type is 1 is drawn with the recent
 * layout, and any other type is drawn with the hot layout; the sticky header methods group rows by
 * that same type. Tapping a topic returns it to the hosting activity as a "#title#" extra and
 * finishes that activity, while the footer's retry text posts a message to the handler. The
 * activity drives paging through addTopics, clearTopics and setFooterState, and every count and
 * index here assumes topics is not null.
 */
package net.duohuo.magapp.binyangba.activity.Pai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import app.image.ImageLoader;

import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Pai.Pai_Publish_ChooseTopicActivity;
import net.duohuo.magapp.binyangba.entity.pai.InfoFlowTopicEntity;

/**
 * Lists recent and hot topics with a footer row as the last item, and also supplies sticky header
 * ids, views and bindings through the StickyRecyclerHeadersAdapter methods below.
 */
public class Pai_Publish_ChooseTopic_DefaultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * View types: 0 and 1 pick the two topic layouts, and 2 marks the footer, which
     * onCreateViewHolder handles in its fallback branch.
     */
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_RECENT = 0;
    private static final int TYPE_HOT = 1;
    public LayoutInflater inflater;
    /**
     * Footer state read on each footer bind: 1 shows the progress bar, 2 the no-more text and 3
     * the retry text; it starts at 1 so a fresh list shows loading.
     */
    public int footerState = 1;
    /**
     * Held by reference, so addTopics and clearTopics change the caller's list as well.
     */
    public List<InfoFlowTopicEntity> topics;
    public Handler handler;
    public Pai_Publish_ChooseTopicActivity activity;

    public Pai_Publish_ChooseTopic_DefaultAdapter(Context context, List<InfoFlowTopicEntity> topics, Handler handler, Pai_Publish_ChooseTopicActivity activity) {
        inflater = LayoutInflater.from(context);
        this.topics = topics;
        this.handler = handler;
        this.activity = activity;
    }

    public void setFooterState(int state) {
        this.footerState = state;
        // The footer sits at index getItemCount() - 1; with 4 topics the footer is at 4.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the footer, so an empty topic list still yields one row.
        return topics.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position topics.size() is the footer; with 4 topics, position 4 returns the footer type
        // before topics.get could be reached with an out-of-range index.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            // Only type 1 maps to the recent layout; type 2 or any other value falls to the hot
            // layout.
            if (topics.get(position).getType() == 1) {
                return TYPE_RECENT;
            } else {
                return TYPE_HOT;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ChooseTopicRecentHolder) {
            final ChooseTopicRecentHolder chooseTopicRecentHolder = (ChooseTopicRecentHolder) holder;
            final InfoFlowTopicEntity topic = topics.get(position);
            ImageLoader.loadResizedImageCustom(chooseTopicRecentHolder.iconView, topic.getIcon() + "", 50, 50);
            chooseTopicRecentHolder.nameView.setText(topic.getTitle());
            chooseTopicRecentHolder.descView.setText(topic.getDesc());
            // The listener closes over this bind's topic, so a recycled holder that is bound again
            // returns the new topic's title.
            chooseTopicRecentHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent data = new Intent();
                    // The title is wrapped in '#' marks, so a title "abc" comes back as "#abc#"
                    // under the key pai_name.
                    data.putExtra("pai_name", "#"+topic.getTitle()+"#");
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                }
            });
        } else if (holder instanceof ChooseTopicHotHolder) {
            final ChooseTopicHotHolder chooseTopicHotHolder = (ChooseTopicHotHolder) holder;
            final InfoFlowTopicEntity topic = topics.get(position);
            ImageLoader.loadResizedImageCustom(chooseTopicHotHolder.iconView, topic.getIcon() + "", 50, 50);
            chooseTopicHotHolder.descView.setText(topic.getDesc());
            chooseTopicHotHolder.nameView.setText(topic.getTitle());
            chooseTopicHotHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent data = new Intent();
                    data.putExtra("pai_name", "#"+topic.getTitle()+"#");
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                }
            });
        } else if (holder instanceof ChooseTopicFooterHolder) {
            ChooseTopicFooterHolder footerHolder = (ChooseTopicFooterHolder) holder;
            // A state outside 1 to 3 matches no case, leaving the three views as the last bind
            // left them.
            switch (footerState) {
                case 1://loading
                    footerHolder.progressBar.setVisibility(View.VISIBLE);
                    footerHolder.retryView.setVisibility(View.GONE);
                    footerHolder.noMoreView.setVisibility(View.GONE);
                    break;
                case 3://tryagain
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.retryView.setVisibility(View.VISIBLE);
                    footerHolder.noMoreView.setVisibility(View.GONE);
                    break;
                case 2://nomore
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.retryView.setVisibility(View.GONE);
                    footerHolder.noMoreView.setVisibility(View.VISIBLE);
                    break;
            }
            // The retry click only posts TRYAGAIN; the reload and the later setFooterState call
            // come from whatever handles that message.
            footerHolder.retryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.sendEmptyMessage(Pai_Publish_ChooseTopicActivity.TRYAGAIN);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any viewType other than 0 or 1 inflates the footer layout.
        if (viewType == TYPE_RECENT) {
            View view = inflater.inflate(R.layout.item_pai_choosetopic_recently, parent, false);
            return new ChooseTopicRecentHolder(view);
        } else if (viewType == TYPE_HOT) {
            View view = inflater.inflate(R.layout.item_pai_choosetopic_hot, parent, false);
            return new ChooseTopicHotHolder(view);
        } else {//TYPE_FOOTER
            View view = inflater.inflate(R.layout.item_footer, parent, false);
            return new ChooseTopicFooterHolder(view);
        }
    }

    // header id of a position: the topic type, 33 when there is none
    @Override
    public long getHeaderId(int position) {
        // 33 is the id for a row with no topic, which on an empty list is the footer at position
        // 0.
        int type = 33;
        try {
            // Positions at or past topics.size() keep the default here and are settled by the next
            // check.
            if (topics != null && !topics.isEmpty() && position < topics.size()) {
                type = topics.get(position).getType();
            }
            // The footer borrows the last topic's type, so it stays under the same sticky header
            // as the row above it; with 4 topics of type 2, position 4 returns 2.
            if (position == topics.size() && position != 0) {
                return topics.get(position - 1).getType();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
        return type;
    }

    // creates the sticky header holder
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Inflated from the parent's context rather than the stored inflater.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pai_publish_choosetopic_head, parent, false);
        return new ChooseTopicHeadHolder(view);
    }

    // binds the sticky header for a position
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        ChooseTopicHeadHolder holder = (ChooseTopicHeadHolder) viewholder;
        // The footer position fails this check, so its header holder keeps whatever it was last
        // bound with.
        if (topics != null && !topics.isEmpty() && position < topics.size()) {
            int type = topics.get(position).getType();
            // Type 1 shows the recently used title, type 2 shows the hot title, and any other type
            // hides the header's root layout.
            switch (type) {
                case 1:
                    holder.rootLayout.setVisibility(View.VISIBLE);
                    holder.titleView.setText("最近使用");
                    break;
                case 2:
                    holder.rootLayout.setVisibility(View.VISIBLE);
                    holder.titleView.setText("热门");
                    break;
                default:
                    holder.rootLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Recent topics are appended before hot ones, so within one call the recent section precedes
     * the hot section; null or empty lists are skipped.
     */
    public void addTopics(List<InfoFlowTopicEntity> recentTopics, List<InfoFlowTopicEntity> hotTopics, int curPage) {
        // Taken before appending so the difference below counts only new rows; 4 old topics plus 2
        // recent and 3 hot gives a count of 5.
        int oldSize = topics.size();
        if (recentTopics != null && !recentTopics.isEmpty()) {
            topics.addAll(recentTopics);
        }
        if (hotTopics != null && !hotTopics.isEmpty()) {
            topics.addAll(hotTopics);
        }
        // All the added topics are reported as inserted from curPage - 1 on.
        notifyItemRangeInserted(curPage - 1, topics.size() - oldSize);
    }

    /**
     * Leaves only the footer row; a full refresh is sent because the positions of all removed rows
     * change at once.
     */
    public void clearTopics() {
        topics.clear();
        notifyDataSetChanged();
    }

    /**
     * Holds the recent layout's views, looked up once, so binding does no findViewById calls.
     */
    public static class ChooseTopicRecentHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public TextView nameView;
        public TextView descView;
        public SimpleDraweeView iconView;

        public ChooseTopicRecentHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.choose_topic_recent_tv_name);
            descView = (TextView) itemView.findViewById(R.id.choose_topic_recent_tv_description);
            iconView = (SimpleDraweeView) itemView.findViewById(R.id.choose_topic_recent_simpleDraweeView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rel_item_topic_choose_recent);
        }
    }

    /**
     * Same role as the recent holder, but with the hot layout's view ids.
     */
    public static class ChooseTopicHotHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public TextView nameView;
        public TextView descView;
        public SimpleDraweeView iconView;

        public ChooseTopicHotHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.choose_topic_hot_tv_name);
            descView = (TextView) itemView.findViewById(R.id.choose_topic_hot_tv_description);
            iconView = (SimpleDraweeView) itemView.findViewById(R.id.choose_topic_hot_simpleDraweeView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rel_item_topic_choose_hot);
        }
    }

    /**
     * Header row: the title text and the root layout that onBindHeaderViewHolder hides for types
     * other than 1 and 2.
     */
    public static class ChooseTopicHeadHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public LinearLayout rootLayout;

        public ChooseTopicHeadHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.choosetopic_tv_head);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.choosetopic_ll_root);
        }
    }

    /**
     * Footer row: progress bar, retry text and no-more text, one of which each footerState from 1
     * to 3 makes visible.
     */
    public static class ChooseTopicFooterHolder extends RecyclerView.ViewHolder {
        public TextView noMoreView;
        public TextView retryView;
        public ProgressBar progressBar;

        public ChooseTopicFooterHolder(View itemView) {
            super(itemView);
            noMoreView = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            retryView = (TextView) itemView.findViewById(R.id.tv_footer_again);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            LinearLayout rootLayout = (LinearLayout) itemView.findViewById(R.id.ll_footer);
        }
    }

}
