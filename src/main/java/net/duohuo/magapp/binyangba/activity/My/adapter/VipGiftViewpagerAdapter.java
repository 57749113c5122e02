/*
 * Splits a gift list across ViewPager pages, each page a four-column grid RecyclerView built once
 * in the constructor. The constructor fixes pageCount, which acts here as the number of four-gift
 * rows per page, capped at two. getCount derives the page total from it, and instantiateItem cuts
 * the matching slice of gifts into a fresh item adapter. All pages share one recycled view pool.
 */
package net.duohuo.magapp.binyangba.activity.My.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;

import net.duohuo.magapp.binyangba.entity.gift.GiftDialogEntity;
import net.duohuo.magapp.binyangba.wedgit.dialog.gift.GiftItemAdapter;

public class VipGiftViewpagerAdapter extends PagerAdapter {

    public List<RecyclerView> recyclerViews;

    public Context context;
    public List<GiftDialogEntity> gifts;
    /**
     * Rows of four per page: size / 4 + 1, capped at 2, or 0 when there are no gifts. For 3 gifts
     * it is 1; for 4 or more it is 2.
     */
    public int pageCount = 0;
    public RecyclerView.RecycledViewPool recycledViewPool;

    public VipGiftViewpagerAdapter(Context context, List<GiftDialogEntity> gifts) {
        this.recyclerViews = new ArrayList<>();
        this.context = context;
        this.gifts = gifts;
        // A null list becomes empty, so later size checks never see null.
        if (gifts == null) {
            this.gifts = new ArrayList<>();
        }

        if (this.gifts.size() > 0) {
            pageCount = this.gifts.size() / 4 + 1;
        }
        if (pageCount > 2) {
            pageCount = 2;
        }

        // Created before initRecyclerViews, which needs the pool and pageCount already set.
        recycledViewPool = new RecyclerView.RecycledViewPool();
        initRecyclerViews();
    }

    public final void initRecyclerViews() {
        // Builds one RecyclerView per page counted by getCount, up front; instantiateItem indexes
        // this list by position.
        for (int i = 0; i < getCount(); i++) {
            RecyclerView recyclerView = new RecyclerView(context);
            final LinearLayoutManager linearLayoutManager =
                    new GridLayoutManager(context, 4);
            recyclerView.setRecycledViewPool(recycledViewPool);
            // Lets the shared pool take back this page's item views when the grid is detached.
            linearLayoutManager.setRecycleChildrenOnDetach(true);

            recyclerView.addItemDecoration(new ItemSpaceDecoration(context, 4));
            recyclerView.setLayoutManager(linearLayoutManager);

            recyclerViews.add(recyclerView);
        }
    }

    public class ItemSpaceDecoration extends RecyclerView.ItemDecoration {
        public int spanCount;
        public Context context;

        public ItemSpaceDecoration(Context context, int spanCount) {
            this.spanCount = spanCount;
            this.context = context;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            int itemPosition = parent.getChildAdapterPosition(view);
            // Only the first row, positions 0 to 3 with four spans, gets a 5dp top gap. An
            // unplaced view reports -1, and -1 / 4 is 0 in Java, so it gets the gap too.
            if (itemPosition / spanCount == 0) {
                outRect.set(0, AppUtils.dpToPx(context, 5.0F), 0, 0);
            } else {
                outRect.set(0, 0, 0, 0);
            }
        }
    }

    @Override
    public int getCount() {
        // For 20 gifts, pageCount is 2 and perPage is 8, so 20 / 8 gives 2 full pages, plus 1 for
        // the remaining four: 3 pages.
        int perPage = 4 * pageCount;
        // no gifts means no pages
        if (perPage == 0) {
            return 0;
        }
        return gifts.size() / perPage
                + (gifts.size() % perPage == 0 ? 0 : 1);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        RecyclerView recyclerView = recyclerViews.get(position);
        // End of the slice is (position + 1) * 4 * pageCount, clamped to the list size. With 20
        // gifts and pageCount 2, page 1 takes 8 to 16 and page 2 takes 16 to 20.
        int size = (position + 1) * 4;

        if (size * pageCount > gifts.size()) {
            size = gifts.size();
        } else {
            size *= pageCount;
        }
        List<GiftDialogEntity> currentGifts =
                gifts.subList(position * 4 * pageCount,
                        size);
        ViewGroup parent = (ViewGroup) recyclerView.getParent();

        // A page view may still be attached from an earlier pass, and adding a view that already
        // has a parent throws, so it is detached first.
        if (parent != null) {
            parent.removeView(recyclerView);
        }
        // A new item adapter is set on each call, so the page always shows the current slice.
        recyclerView.setAdapter(new GiftItemAdapter(context, currentGifts));
        container.addView(recyclerView);
        return recyclerView;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as stale, so notifyDataSetChanged makes ViewPager rebuild them all.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Skips positions past the built views and views that are already detached.
        if (position < recyclerViews.size()) {
            if ((ViewGroup) recyclerViews.get(position).getParent() != null) {
                container.removeView(recyclerViews.get(position));
            }
        }

    }

}
