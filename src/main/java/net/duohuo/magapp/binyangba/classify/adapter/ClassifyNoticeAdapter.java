/*
 * Lists classify notices in a plain RecyclerView adapter, with one footer row after them.
 * footerState makes the footer show one of four states: loading, load more, no more data, or a
 * retry prompt. setFooterState stores the state and asks only the last row to rebind. A tap on
 * retry posts message 1103 to the Handler the owner supplied.
 */
package net.duohuo.magapp.binyangba.classify.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.chat.ClassifyNoticeEntity;

public class ClassifyNoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty; the row count is always its size plus one for the footer.
     */
    public List<ClassifyNoticeEntity> items;
    /**
     * Receives the retry message; the owner decides what 1103 triggers.
     */
    public Handler handler;
    public Context context;
    public LayoutInflater inflater;

    /**
     * 尾部刷新状态
     */
    public int footerState = 1103;

    public ClassifyNoticeAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Empty items still give a count of 1, the footer alone.
        return items.size() + 1;
    }

    /**
     * With three items the count is 4: positions 0 to 2 get 1204, and position 3, the footer, gets
     * 1203.
     */
    @Override
    public int getItemViewType(int position) {
        // the last position is the footer
        return position < getItemCount() - 1 ? 1204 : 1203;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer binding is chosen by holder class, not by position.
        if (holder instanceof NoticeViewHolder) {

        } else if (holder instanceof FooterViewHolder) {
            bindFooter(holder);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than 1203 gets a notice row, so the footer type must keep that exact
        // value.
        if (viewType != 1203) {
            return new NoticeViewHolder(inflater.inflate(R.layout.item_classify_notice, parent, false));
        } else {
            return new FooterViewHolder(inflater.inflate(R.layout.item_footer, parent, false));
        }
    }

    public class NoticeViewHolder extends RecyclerView.ViewHolder {

        public NoticeViewHolder(View itemView) {
            super(itemView);
            SimpleDraweeView avatarView = (SimpleDraweeView) itemView.findViewById(R.id.smv_header);
            TextView nameView = (TextView) itemView.findViewById(R.id.tv_name);
            TextView contentView = (TextView) itemView.findViewById(R.id.tv_content);
            TextView timeView = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * 尾部
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        /**
         * One view per footer state; bindFooter makes exactly one of them visible for each known
         * state.
         */
        public ProgressBar progressBar;
        public TextView noMoreView;
        public TextView retryView;
        public TextView loadMoreView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            noMoreView = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            retryView = (TextView) itemView.findViewById(R.id.tv_footer_again);
            loadMoreView = (TextView) itemView.findViewById(R.id.tv_footer_loadmore);
            LinearLayout linearLayout = (LinearLayout) itemView.findViewById(R.id.ll_footer);
        }
    }

    /**
     * 设置尾部状态
     */
    public void setFooterState(int state) {
        this.footerState = state;
        // Only the last position is notified, which is the footer because getItemCount counts it
        // after the items; with five items, that is position 5.
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * 绑定尾部
     */
    public final void bindFooter(RecyclerView.ViewHolder holder) {
        // The unchecked cast requires callers to pass a FooterViewHolder; onBindViewHolder checks
        // this before calling.
        FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
        // Each known case shows one view and hides the other three.
        switch (footerState) {
            case 1103: // loading
                footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                footerViewHolder.loadMoreView.setVisibility(View.GONE);
                footerViewHolder.noMoreView.setVisibility(View.GONE);
                footerViewHolder.retryView.setVisibility(View.GONE);
                break;

            case 1105: // no more data
                footerViewHolder.loadMoreView.setVisibility(View.GONE);
                footerViewHolder.progressBar.setVisibility(View.GONE);
                footerViewHolder.noMoreView.setVisibility(View.VISIBLE);
                footerViewHolder.retryView.setVisibility(View.GONE);
                break;
            case 1106: // load failed, tap to retry
                footerViewHolder.loadMoreView.setVisibility(View.GONE);
                footerViewHolder.progressBar.setVisibility(View.GONE);
                footerViewHolder.noMoreView.setVisibility(View.GONE);
                footerViewHolder.retryView.setVisibility(View.VISIBLE);
                // The listener is set on each bind in the retry state and stays attached after the
                // state changes, while the view is then hidden.
                footerViewHolder.retryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends 1103, the same value as the loading state; the footer itself only
                        // changes when setFooterState is called.
                        handler.sendEmptyMessage(1103);
                    }
                });
                break;
            case 1104: // load more
                footerViewHolder.loadMoreView.setVisibility(View.VISIBLE);
                footerViewHolder.progressBar.setVisibility(View.GONE);
                footerViewHolder.noMoreView.setVisibility(View.GONE);
                footerViewHolder.retryView.setVisibility(View.GONE);
                break;

            // An unknown state leaves all four views as the previous bind or the layout set them.
            default:
                break;
        }
    }
}
