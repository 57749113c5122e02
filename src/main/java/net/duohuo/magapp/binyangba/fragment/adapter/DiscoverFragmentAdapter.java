/*
 * Builds the discover screen as a vertical list of sections whose view type comes from each entry.
 * Type 0 is a titled four-column grid of links, and type 1 is a banner carousel. The caller must
 * set items, inflater and context before use, and swipeRefreshLayout before a banner is touched.
 * Each bind creates new child adapters: a DiscoverItemAdapter for a grid and a
 * DiscoverAdPagerAdapter for a banner. The banner's touch listener disables the surrounding
 * pull-to-refresh while a finger moves on it and re-enables it when the gesture ends.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.discover.DiscoverDetailEntity;
import net.duohuo.magapp.binyangba.entity.discover.DiscoverItemEntity;
import net.duohuo.magapp.binyangba.wedgit.CircleIndicator;
import net.duohuo.magapp.binyangba.wedgit.CyclePaiViewPager;

/**
 * 发现
 */
public class DiscoverFragmentAdapter extends RecyclerView.Adapter<DiscoverFragmentAdapter.ViewHolder> {
    public List<DiscoverItemEntity> items;

    public LayoutInflater inflater;
    /**
     * The banner touch listener dereferences this field on move, up and cancel events, so it must
     * be non-null once a banner with pages is shown.
     */
    public SwipeRefreshLayout swipeRefreshLayout;

    public Context context;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's type is the view type; onCreateViewHolder inflates a layout only for 0 and
        // 1.
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final int viewType = getItemViewType(position);
        final DiscoverItemEntity item = items.get(position);
        if (0 == viewType) {

            // The first section shows the top line view instead of the top divider view; later
            // sections show the divider.
            if (0 == position) {
                holder.topDividerLine.setVisibility(View.VISIBLE);
                holder.topDivider.setVisibility(View.GONE);
            } else {
                holder.topDividerLine.setVisibility(View.GONE);
                holder.topDivider.setVisibility(View.VISIBLE);
            }
            holder.title.setText(item.getTitle());
            // Rounded up, so a partial last row is counted: 10 entries give 3 rows, and 1 to 3
            // entries give 1 row.
            int itemRowCount = (item.getVal().size() + 3) / 4;
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
            final ViewGroup.LayoutParams layoutParams = holder.recyclerView.getLayoutParams();
            // The per-row height is read from the layout only on this holder's first bind, because
            // the height is overwritten below. A recycled holder reuses the cached value instead
            // of multiplying an already scaled height. With a layout height of 100 px, 10 entries
            // give 300 px, and a later bind with 5 entries gives 200 px, not 600.
            if (0 == holder.cachedHeight) {
                holder.cachedHeight = layoutParams.height;
            }
            // Zero entries give zero rows and a zero height.
            layoutParams.height = holder.cachedHeight * itemRowCount;

            holder.recyclerView.setLayoutParams(layoutParams);
            holder.recyclerView.setLayoutManager(gridLayoutManager);
            // Nested scrolling is turned on here even though the holder's constructor turned it
            // off.
            holder.recyclerView.setNestedScrollingEnabled(true);
            holder.recyclerView.setItemAnimator(new DefaultItemAnimator());

            // A fresh grid adapter is created on each bind; clearItems then addItems fill it from
            // this section's entries.
            DiscoverItemAdapter gridViewAdapter = new DiscoverItemAdapter(context);
            holder.recyclerView.setAdapter(gridViewAdapter);

            gridViewAdapter.clearItems();
            gridViewAdapter.addItems(item.getVal());
        } else if (1 == viewType) {
            List<DiscoverDetailEntity> temp = item.getVal();
            // With no entries, the divider is hidden and the rest of the banner setup is skipped,
            // so the pager keeps whatever adapter it had.
            if (temp.size() == 0) {
                holder.adLine.setVisibility(View.GONE);
            } else {
                holder.adLine.setVisibility(View.VISIBLE);
                //位于最上面时不显示分割条
                if (position == 0) {
                    holder.adLine.setVisibility(View.GONE);
                } else {
                    holder.adLine.setVisibility(View.VISIBLE);
                }
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.viewPager.getLayoutParams();
                int width = AppUtils.getScreenWidth(context);
                // The banner keeps a width-to-height ratio of 3.3023: a 1080 px screen gives 327
                // px, with the cast dropping the fraction.
                int height = (int) ((float) width / 3.3023F);
                lp.width = width;
                lp.height = height;
                holder.viewPager.setLayoutParams(lp);
                final DiscoverAdPagerAdapter adapter = new DiscoverAdPagerAdapter(context);

                adapter.setItems(temp);
                holder.viewPager.setAdapter(adapter);
                holder.indicator.setViewPager(holder.viewPager);
                // Two or more pages switch the pager to type 1, show the indicator and link it for
                // cycling. A single page uses type 0 and hides the indicator.
                if (temp.size() > 1) {
                    holder.viewPager.setPagerType(1);
                    holder.indicator.setVisibility(View.VISIBLE);
                    holder.indicator.setCycleViewPager(holder.viewPager);
                } else {
                    holder.viewPager.setPagerType(0);
                    holder.indicator.setVisibility(View.GONE);
                }
                // Returning false leaves the event to the pager, so the swipe still changes pages;
                // the listener only toggles refresh.
                holder.viewPager.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // user made contact and is swiping left-right carousel
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                break;
                            case MotionEvent.ACTION_MOVE:
                                // Disabling refresh during a move keeps pull-to-refresh from
                                // starting while a finger is dragging the banner.
                                if (swipeRefreshLayout.isEnabled()) {
                                    swipeRefreshLayout.setEnabled(false);
                                }
                                break;
                            case MotionEvent.ACTION_UP:
                                // Both up and cancel re-enable refresh, so an interrupted gesture
                                // does not leave it disabled.
                                swipeRefreshLayout.setEnabled(true);
                                break;
                            case MotionEvent.ACTION_CANCEL:
                                swipeRefreshLayout.setEnabled(true);
                                break;
                        }
                        return false;
                    }
                });
                // Auto-play is started on each bind of a non-empty banner.
                holder.viewPager.startAutoPlay();
            }
        }


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (0 == viewType) {
            view = inflater.inflate(R.layout.item_discover_gridview, parent, false);
        } else if (1 == viewType) {
            view = inflater.inflate(R.layout.item_discover_ad_viewpager, parent, false);
        }
        return new ViewHolder(viewType, view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public CyclePaiViewPager viewPager;
        public View adLine;
        public CircleIndicator indicator;
        /**
         * Only the fields for the given view type are looked up and the others stay null, so bind
         * code must branch on the same type.
         */
        public ViewHolder(int viewType, View itemView) {
            super(itemView);
            if (0 == viewType) {
                recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
                title = (TextView) itemView.findViewById(R.id.name);
                recyclerView.setNestedScrollingEnabled(false);
                // Zero marks that the per-row height has not been read yet.
                cachedHeight = 0;
                topDivider = itemView.findViewById(R.id.view_top_divider);
                topDividerLine = itemView.findViewById(R.id.view_top_divider_line);
            } else if (1 == viewType) {
                adLine = itemView.findViewById(R.id.ad_line);
                viewPager = (CyclePaiViewPager) itemView.findViewById(R.id.viewpager);
                indicator = (CircleIndicator) itemView.findViewById(R.id.indicator);
            }


        }

        public View topDivider;
        public View topDividerLine;
        public TextView title;
        public RecyclerView recyclerView;
        public int cachedHeight;
    }
}
