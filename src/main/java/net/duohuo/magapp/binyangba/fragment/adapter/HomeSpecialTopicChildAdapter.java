/*
 * Lists info-flow entries for one special-topic tab, choosing a layout from each entry's show mode
 * and giving the last position the footer type. Entries whose uqid is in the shared uqids list are
 * bound as read, and a successful item jump adds that uqid and rebinds the row. The footer shows
 * the state last passed to setFooterState, and its retry text posts message 1 to the supplied
 * handler. An item tap that comes within a second of the previous tap is ignored.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.home.InfoFlowEntity;
import net.duohuo.magapp.binyangba.wedgit.viewholder.BaseInfoFlowViewHolder;

public class HomeSpecialTopicChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<InfoFlowEntity> items;
    /**
     * Ids of entries already opened; the list is supplied by the caller and grows by one on each
     * successful jump.
     */
    private List<Integer> uqids;
    private Context context;
    /**
     * May be null, in which case tapping retry does nothing.
     */
    private Handler handler;
    private LayoutInflater inflater;

    public HomeSpecialTopicChildAdapter(Context context, Handler handler, List<Integer> uqids, List<InfoFlowEntity> its) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = its;
        this.uqids = uqids;
        this.handler = handler;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The last position always returns 1000; any type not matched by the MODE checks in
        // onCreateViewHolder falls to its final branch and gets the footer holder.
        if (position + 1 == getItemCount()) {
            return 1000;
        } else {
            return items.get(position).getShow_mode();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            // States 1, 2 and 3 show the spinner, the no-more text or the retry text respectively;
            // any other value leaves the three views as they were.
            switch (footerState) {
                case 1:
                    //加载中
                    footerHolder.progressBar.setVisibility(View.VISIBLE);
                    footerHolder.retryText.setVisibility(View.GONE);
                    footerHolder.noMoreText.setVisibility(View.GONE);
                    break;
                case 2:
                    //没有更多
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.retryText.setVisibility(View.GONE);
                    footerHolder.noMoreText.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    //点击重试
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.retryText.setVisibility(View.VISIBLE);
                    footerHolder.noMoreText.setVisibility(View.GONE);
                    break;
            }
            // The listener is set again on every bind; a tap posts an empty message whose what is
            // 1 to the handler.
            footerHolder.retryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (handler != null) {
                        handler.sendEmptyMessage(1);
                    }
                }
            });
        } else {
            int viewType = getItemViewType(position);
            InfoFlowEntity entity = items.get(position);
            // An entry counts as read when its uqid is already in uqids; this flag is passed to
            // bindData.
            boolean read = uqids.contains(entity.getUqid());
            // subEnd is true at the last item or when the next item is not a subject head; for
            // example, if position 4 is followed by a subject head, it is false.
            boolean subEnd = position >= items.size() - 1 || items.get(position + 1).getShow_mode() != InfoFlowEntity.MODE_SUBJECT_HEAD;
            BaseInfoFlowViewHolder viewHolder = (BaseInfoFlowViewHolder) holder;
            viewHolder.getRoot().setOnClickListener(new ItemClickListener(entity, position));
            viewHolder.bindData(context, viewType, read, entity, position,subEnd);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == InfoFlowEntity.MODE_DEFAULT) {
            View view = inflater.inflate(R.layout.item_info_flow_mode_default, parent, false);
            return new BaseInfoFlowViewHolder(view);
        } else if (viewType == InfoFlowEntity.MODE_SIMPLE) {
            View view = inflater.inflate(R.layout.item_info_flow_mode_simple, parent, false);
            return new BaseInfoFlowViewHolder(view);
        } else if (viewType == InfoFlowEntity.MODE_MULTI) {
            View view = inflater.inflate(R.layout.item_info_flow_mode_multi, parent, false);
            return new BaseInfoFlowViewHolder(view);
        } else if (viewType == InfoFlowEntity.MODE_BANNER) {
            View view = inflater.inflate(R.layout.item_info_flow_mode_banner, parent, false);
            return new BaseInfoFlowViewHolder(view);
        } else if (viewType == InfoFlowEntity.MODE_SUBJECT_HEAD) {
            View view = inflater.inflate(R.layout.item_info_flow_mode_subject_head, parent, false);
            return new BaseInfoFlowViewHolder(view);
        } else if (viewType == InfoFlowEntity.MODE_SUBJECT_FOOT) {
            View view = inflater.inflate(R.layout.item_info_flow_mode_subject_foot, parent, false);
            return new BaseInfoFlowViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_footer, parent, false);
            return new FooterViewHolder(view);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        private TextView noMoreText;
        private TextView retryText;
        private ProgressBar progressBar;

        public FooterViewHolder(View itemView) {
            super(itemView);
            noMoreText = itemView.findViewById(R.id.tv_footer_nomore);
            retryText = itemView.findViewById(R.id.tv_footer_again);
            progressBar = itemView.findViewById(R.id.pro_footer);
            LinearLayout mFooterOthersLayout = itemView.findViewById(R.id.ll_footer);
        }
    }

    private int footerState;

    public void setFooterState(int state) {
        this.footerState = state;
    }

    private long lastClickTime;

    /**
     * Compares this click with the previous one and always records the new time, so a steady
     * stream of rapid taps keeps being rejected. For example, taps at 0, 800 and 1900 ms give gaps
     * of 800 and 1100, so only the second tap is rejected.
     */
    public boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        return timeD <= 1000;
    }

    public class ItemClickListener implements View.OnClickListener {
        private InfoFlowEntity entity;
        private int position = -1;

        public ItemClickListener(InfoFlowEntity entity, int position) {
            this.entity = entity;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // A tap within 1000 ms of the previous one is dropped before any jump is attempted.
            if (isFastClick()) {
                return;
            }
            int toType = entity.getTo_type();
            boolean isJumped = AppUtils.jumpByTypeWithId(context, toType, entity.getTo_id(), entity.getTitle(), entity.getTo_url() + "", position, entity.getIs_skip(), entity.getDirect_url());
            if (isJumped) {
                entity.getAdvert_id();

                // Uses the position captured at bind time to read the uqid, then rebinds only that
                // row so it redraws with the read flag set.
                int uqid = items.get(position).getUqid();
                uqids.add(uqid);
                notifyItemChanged(position);
            }
        }
    };


}
