/*
 * Shows an information flow in which each row takes its layout from its entity's show mode, plus
 * one top item type and a trailing footer. getItemViewType supplies the show mode,
 * onCreateViewHolder picks a layout from it, and onBindViewHolder hands item rows to
 * BaseInfoFlowViewHolder with a read flag from LocalDbHelper. Taps go through ItemClickListener,
 * which drops clicks that come within a second of the last one, jumps via AppUtils, records the
 * row as read and redraws it. The footer shows one of four states and calls the LoadMoreListener
 * when its retry text is tapped.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import app.localdb.LocalDbHelper;
import app.util.AppUtils;
import app.util.UmengEventTracker;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.home.InfoFlowEntity;
import net.duohuo.magapp.binyangba.wedgit.CircleIndicator;
import net.duohuo.magapp.binyangba.wedgit.CycleViewPager;
import net.duohuo.magapp.binyangba.wedgit.QfRelativeLayout;
import net.duohuo.magapp.binyangba.wedgit.viewholder.BaseInfoFlowViewHolder;

public class HomeInfoFlowAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;
    public LoadMoreListener listener;
    /**
     * Starts empty, so a new adapter shows only the footer; every position below entities.size()
     * is an entity row.
     */
    public List<InfoFlowEntity> entities = new ArrayList<>();
    /**
     * Footer mode: 1 shows the progress bar, 2 the no-more text, 3 the retry text and 4 the
     * load-more text; other values leave the footer unchanged.
     */
    public int state = 1;

    /**
     * Time of the last click check in milliseconds; while it is 0, the first check sees a huge gap
     * and returns false.
     */
    public long lastClickTime = 0;
    /**
     * Each call stores the current time, even when it reports a double click. Example: checks at 0
     * ms, 500 ms and 1400 ms after the start give false, true and true. The last gap is 900 ms,
     * measured from the dropped click at 500 ms rather than from the accepted one.
     */
    public boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        if (timeD <= 1000) {
            return true;
        }
        return false;
    }

    public Context context;

    public HomeInfoFlowAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer, type 1000; every other position reports its entity's
        // show mode unchanged.
        if (position + 1 == getItemCount()) {
            return 1000;
        }
        return entities.get(position).getShow_mode();
    }

    @Override
    public int getItemCount() {
        return entities.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Known types are 0, 1, 4, 8, 9, 10, 998 and 1000. Any other show_mode uses the default
        // layout.
        if (viewType == InfoFlowEntity.MODE_DEFAULT) {
            View item = inflater.inflate(R.layout.item_info_flow_mode_default, parent, false);
            return new BaseInfoFlowViewHolder(item);
        } else if (viewType == InfoFlowEntity.MODE_SIMPLE) {
            View item = inflater.inflate(R.layout.item_info_flow_mode_simple, parent, false);
            return new BaseInfoFlowViewHolder(item);
        } else if (viewType == InfoFlowEntity.MODE_MULTI) {
            View item = inflater.inflate(R.layout.item_info_flow_mode_multi, parent, false);
            return new BaseInfoFlowViewHolder(item);
        } else if (viewType == InfoFlowEntity.MODE_BANNER) {
            View item = inflater.inflate(R.layout.item_info_flow_mode_banner, parent, false);
            return new BaseInfoFlowViewHolder(item);
        } else if (viewType == InfoFlowEntity.MODE_SUBJECT_HEAD) {
            View item = inflater.inflate(R.layout.item_info_flow_mode_subject_head, parent, false);
            return new BaseInfoFlowViewHolder(item);
        } else if (viewType == InfoFlowEntity.MODE_SUBJECT_FOOT) {
            View item = inflater.inflate(R.layout.item_info_flow_mode_subject_foot, parent, false);
            return new BaseInfoFlowViewHolder(item);
        } else if (viewType == 998) {
            View item = inflater.inflate(R.layout.item_home_top, parent, false);
            return new HomeTopItemViewHolder(item);
        } else if (viewType == 1000){
            View item = inflater.inflate(R.layout.item_footer, parent, false);
            return new FooterViewHolder(item);
        }
        View item = inflater.inflate(R.layout.item_info_flow_mode_default, parent, false);
        return new BaseInfoFlowViewHolder(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            switch (state) {

                case 1:
                    footerViewHolder.progressView.setVisibility(View.VISIBLE);
                    footerViewHolder.againView.setVisibility(View.GONE);
                    footerViewHolder.noMoreView.setVisibility(View.GONE);
                    footerViewHolder.loadMoreView.setVisibility(View.GONE);
                    break;

                case 2:
                    footerViewHolder.progressView.setVisibility(View.GONE);
                    footerViewHolder.againView.setVisibility(View.GONE);
                    footerViewHolder.noMoreView.setVisibility(View.VISIBLE);
                    footerViewHolder.loadMoreView.setVisibility(View.GONE);
                    break;

                case 3:
                    footerViewHolder.progressView.setVisibility(View.GONE);
                    footerViewHolder.againView.setVisibility(View.VISIBLE);
                    footerViewHolder.noMoreView.setVisibility(View.GONE);
                    footerViewHolder.loadMoreView.setVisibility(View.GONE);
                    break;

                case 4:
                    footerViewHolder.loadMoreView.setVisibility(View.VISIBLE);
                    footerViewHolder.progressView.setVisibility(View.GONE);
                    footerViewHolder.againView.setVisibility(View.GONE);
                    footerViewHolder.noMoreView.setVisibility(View.GONE);
                    break;
            }
            ((FooterViewHolder) holder).againView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onLoadMore();
                    }
                }
            });
        } else if (holder instanceof BaseInfoFlowViewHolder) {
            // For entity rows this is simply the entity's show_mode, since only the last position
            // maps to 1000.
            final int showMode = getItemViewType(position);
            final InfoFlowEntity entity = entities.get(position);
            // The read flag is looked up by the entity's uqid as a string, which is the same key
            // ItemClickListener records on a tap.
            boolean hasRead = LocalDbHelper.hasReadTag(entity.getUqid() + "");
            // isLastItem is false only when a next entity exists and is a subject head. Example:
            // with 5 entities, position 4 is last, while position 2 is not last if entity 3 is a
            // subject head.
            boolean isLastItem = !(position < entities.size() - 1 && entities.get(position + 1).getShow_mode() == InfoFlowEntity.MODE_SUBJECT_HEAD);
            BaseInfoFlowViewHolder infoFlowHolder = (BaseInfoFlowViewHolder) holder;
            // A new listener on every bind captures this entity and its position at bind time.
            infoFlowHolder.getRoot().setOnClickListener(new ItemClickListener(entity, position));
            infoFlowHolder.bindData(context, showMode, hasRead, entity, position, isLastItem);
        }
    }

    public void setListener(LoadMoreListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the four footer views whose visibility state switches.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        public TextView noMoreView;
        public TextView againView;
        public TextView loadMoreView;
        public ProgressBar progressView;

        public FooterViewHolder(View view) {
            super(view);
            noMoreView = (TextView) view.findViewById(R.id.tv_footer_nomore);
            againView = (TextView) view.findViewById(R.id.tv_footer_again);
            loadMoreView = (TextView) view.findViewById(R.id.tv_footer_loadmore);
            progressView = (ProgressBar) view.findViewById(R.id.pro_footer);
            LinearLayout footLayout = (LinearLayout) view.findViewById(R.id.ll_footer);
        }
    }

    public static class HomeTopItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.home_viewpager)
        public CycleViewPager homeViewPager;
        @BindView(R.id.rl_topad)
        public QfRelativeLayout rl_topad;
        @BindView(R.id.circleIndicator)
        public CircleIndicator circleIndiator;
        @BindView(R.id.tv_ad_title)
        public TextView tv_ad_title;
        @BindView(R.id.ll_top_ad_title)
        public LinearLayout ll_top_ad_title;

        /**
         * ButterKnife.bind fills the annotated fields through
         * HomeInfoFlowAdapter$HomeTopItemViewHolder_ViewBinding, which fails on a missing view.
         */
        public HomeTopItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * An inner class, so it can reach the adapter's isDoubleClick, entities and notifyItemChanged.
     */
    public class ItemClickListener implements View.OnClickListener {

        public InfoFlowEntity entity;
        public int position = -1;

        public ItemClickListener(InfoFlowEntity entity, int position) {
            this.entity = entity;
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            // A click on any row within a second of the previous one is dropped, because every row
            // shares the same lastClickTime.
            if (isDoubleClick()) return;

            int jumpType = entity.getTo_type();

            boolean isJump = AppUtils.jumpByTypeWithId(context, jumpType, entity.getTo_id(), entity.getTitle(), entity.getTo_url() + "", position, entity.getIs_skip(), entity.getDirect_url());
            // When AppUtils reports that no jump happened, nothing is tracked or marked as read.
            if (!isJump) {
                return;
            }
            // Only entities with a non-zero advert id send the two ad events, both keyed 4_2 with
            // the uqid.
            if (entity.getAdvert_id() != 0) {
                UmengEventTracker.trackAdvertCount(context, 0, "4_2", String.valueOf(entity.getUqid()));
                UmengEventTracker.trackAdClick(entity.getUqid(),"4_2",entity.getTitle());
            }

            int showType = 0;
            // The uqid is read again from the list at the captured position and stored as read, so
            // the redraw from notifyItemChanged shows the row as read.
            int uqid = entities.get(position).getUqid();
            LocalDbHelper.recordNewRead(uqid + "");
            notifyItemChanged(position);
            UmengEventTracker.trackModuleClick(jumpType,showType,position,uqid);
        }
    }

    /**
     * In this adapter it is called only from the footer's retry tap.
     */
    public interface LoadMoreListener {
        void onLoadMore();
    }
}
