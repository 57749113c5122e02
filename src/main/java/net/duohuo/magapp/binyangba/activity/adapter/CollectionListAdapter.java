/*
 * Shows a swipe-menu list of collected entries, each with its linkified subject and tags, author
 * and hit count, followed by a single footer row whose visible child reflects footerState.
 * getItemViewType marks list positions 0 and the trailing position 1; onCreateContentView and
 * onCompatCreateViewHolder switch on the same values to pick the layout and its holder, and
 * onBindViewHolder fills whichever holder it gets. Tapping an entry opens a post screen or a
 * second detail screen depending on the entry's source. dataList, inflater, context and
 * footerState are public fields that no constructor here sets, so the owner assigns them before
 * the list is shown.
 */
package net.duohuo.magapp.binyangba.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

import app.util.TextLinkifier;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Forum.PostActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiDetailActivity;
import net.duohuo.magapp.binyangba.entity.collection.CollectionEntity;

public class CollectionListAdapter extends SwipeMenuAdapter<RecyclerView.ViewHolder> {
    /**
     * Entries shown as rows; the footer position comes after the last one.
     */
    public List<CollectionEntity.DataEntity> dataList;
    public LayoutInflater inflater;
    /**
     * Footer display state: 10 load more, 11 loading, 12 no more data, 13 load failed, as the bind
     * switch shows. Any other value changes nothing, and a new value shows only once the footer
     * row is rebound.
     */
    public int footerState;
    /**
     * Used to start the detail screens; no FLAG_ACTIVITY_NEW_TASK is added, so an Activity context
     * is needed for those starts.
     */
    public Context context;

    @Override
    public int getItemCount() {
        // The extra position is the footer, so an empty list still has one row.
        return dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions inside the list are type 0 and the trailing footer is type 1; with five
        // entries, position 5 is the footer.
        if (position < dataList.size()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // Unknown types fall back to the entry layout, matching the fallback to ViewHolder in
        // onCompatCreateViewHolder, so the layout and its holder stay in step.
        switch (viewType) {
            case 0:
                return inflater.inflate(R.layout.item_collectionactivity_adapter, parent, false);
            case 1:
                return inflater.inflate(R.layout.item_footer, parent, false);
            default:
                return inflater.inflate(R.layout.item_collectionactivity_adapter, parent, false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View view, int viewType) {
        switch (viewType) {
            case 0:
                return new ViewHolder(view);
            case 1:
                return new FooterViewHolder(view);
            default:
                return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;

            // The position check keeps the entry lookup within dataList.
            if (position < dataList.size()) {
                final CollectionEntity.DataEntity entity = dataList.get(position);

                viewHolder.tvReadNum.setText(entity.getHits());
                // The subject is rendered together with the entry's tags through TextLinkifier
                // before being set.
                viewHolder.tvTitle.setText(TextLinkifier.linkifyTopicList(context, true, viewHolder.tvTitle, entity.getSubject(), entity.getTags()));
                viewHolder.all_container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Source 0 opens PostActivity with the id under "tid"; source 1 opens
                        // PaiDetailActivity with the same id under "id"; any other source makes
                        // the tap do nothing.
                        switch (entity.getSource()) {
                            case 0:
                                Bundle bundle = new Bundle();
                                bundle.putString("tid", entity.getTid() + "");
                                Intent intent = new Intent(context, PostActivity.class);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                                break;
                            case 1:
                                Bundle paiDetailBundle = new Bundle();
                                paiDetailBundle.putString("id", entity.getTid() + "");
                                Intent paiDetailIntent = new Intent(context, PaiDetailActivity.class);
                                paiDetailIntent.putExtras(paiDetailBundle);
                                context.startActivity(paiDetailIntent);
                                break;

                        }
                    }
                });
                viewHolder.tvUsername.setText(entity.getAuthor());
            }

        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footHolder = (FooterViewHolder) holder;

            // Each state makes one footer child visible and hides the others; tvFooterLoadAll and
            // llFooter are not changed here.
            switch (footerState) {
                case 10://加载更多
                    footHolder.tvFooterLoadmore.setVisibility(View.VISIBLE);
                    footHolder.proFooter.setVisibility(View.GONE);
                    footHolder.tvFooterAgain.setVisibility(View.GONE);
                    footHolder.tvFooterNomore.setVisibility(View.GONE);
                    break;
                case 11://加载中
                    footHolder.proFooter.setVisibility(View.VISIBLE);
                    footHolder.tvFooterAgain.setVisibility(View.GONE);
                    footHolder.tvFooterNomore.setVisibility(View.GONE);
                    footHolder.tvFooterLoadmore.setVisibility(View.GONE);
                    break;
                case 12://没有更多数据
                    footHolder.proFooter.setVisibility(View.GONE);
                    footHolder.tvFooterAgain.setVisibility(View.GONE);
                    footHolder.tvFooterNomore.setVisibility(View.VISIBLE);
                    footHolder.tvFooterLoadmore.setVisibility(View.GONE);
                    break;
                case 13://加载失败
                    footHolder.proFooter.setVisibility(View.GONE);
                    footHolder.tvFooterAgain.setVisibility(View.VISIBLE);
                    footHolder.tvFooterNomore.setVisibility(View.GONE);
                    footHolder.tvFooterLoadmore.setVisibility(View.GONE);
                    break;
            }


            //接管掉整个FooterView的触摸事件
            footHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });

            footHolder.tvFooterAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * Row holder; ButterKnife.bind fills the annotated fields from the row view by id, so each id
     * must exist in the entry layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.all_container)
        public LinearLayout all_container;
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_username)
        public TextView tvUsername;
        @BindView(R.id.tv_read_num)
        public TextView tvReadNum;
        @BindView(R.id.divider)
        public View divider;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Inner rather than static, so every footer holder keeps a reference to its adapter instance;
     * ButterKnife fills its fields from the footer layout.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_footer_nomore)
        public TextView tvFooterNomore;
        @BindView(R.id.tv_footer_again)
        public TextView tvFooterAgain;
        @BindView(R.id.tv_footer_loadmore)
        public TextView tvFooterLoadmore;
        @BindView(R.id.tv_footer_load_all)
        public TextView tvFooterLoadAll;
        @BindView(R.id.pro_footer)
        public ProgressBar proFooter;
        @BindView(R.id.ll_footer)
        public LinearLayout llFooter;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
