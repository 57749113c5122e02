/*
 * Splits a gift list into ViewPager pages, each a four-column grid RecyclerView. All pages share
 * one view pool and are built once in the constructor. The number of rows per page is worked out
 * first, because getCount and the slicing in instantiateItem both depend on it. instantiateItem
 * takes that page's slice of the list, gives it to a new GiftItemAdapter and attaches the page.
 */
package net.duohuo.magapp.binyangba.wedgit.dialog.gift;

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

public class GiftViewpagerAdapter extends PagerAdapter {
    public RecyclerView.RecycledViewPool recycledViewPool;
    public Context context;
    /**
     * Despite its name, this holds the number of four-wide rows per page: 0 when there are no
     * gifts, otherwise 1 or 2.
     */
    public int pageCount=0;
    public List<RecyclerView> pageViews = new ArrayList<>();
    public List<GiftDialogEntity> gifts;

    public GiftViewpagerAdapter(Context context, List<GiftDialogEntity> gifts) {
        this.context = context;
        this.gifts = gifts;
        if (this.gifts == null) {
            this.gifts = new ArrayList<>();
        }
        if(this.gifts.size()>0){
            // 3 gifts give 3/4+1 = 1 row; 4 or more give at least 2 rows, and the value is capped
            // at 2 below.
            pageCount = this.gifts.size() / 4 + 1;
        }

        //限制最多显示8个
        if(pageCount>2){
            pageCount = 2;
        }

        // Sharing one pool lets all pages reuse each other's cell holders.
        recycledViewPool = new RecyclerView.RecycledViewPool();
        // This must run after pageCount is set, because getCount reads it.
        initPages();
    }

    public final void initPages() {
        for (int i = 0; i < getCount(); i++) {
            RecyclerView pageView = new RecyclerView(context);
            LinearLayoutManager layoutManager = new GridLayoutManager(context, 4);
            pageView.setRecycledViewPool(recycledViewPool);
            // When a page is detached, its children go back into the shared pool.
            layoutManager.setRecycleChildrenOnDetach(true);
            pageView.addItemDecoration(new GridSpacingItemDecoration(context, 4));
            pageView.setLayoutManager(layoutManager);
            pageViews.add(pageView);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (position < pageViews.size()) {
            if ((ViewGroup) pageViews.get(position).getParent() != null)
                container.removeView(pageViews.get(position));
        }
    }

    @Override
    public int getCount() {
        if (pageCount == 0) {
            return 0;
        }
        // For 10 gifts with 2 rows, a page holds 8, so 10/8 = 1 plus 1 for the remainder gives 2
        // pages.
        int size = 4 * pageCount;
        return gifts.size() / size + (gifts.size() % size == 0 ? 0 : 1);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged rebuild every page.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RecyclerView rvPageView = pageViews.get(position);
        // The end index is (position+1)*4*pageCount, capped at the list size. For 10 gifts with 2
        // rows, page 0 ends at 8 and page 1 would end at 16, so it is capped to 10 and gets
        // subList(8,10).
        int gifCount = (position + 1) * 4;
        if (pageCount * gifCount > gifts.size()) {
            gifCount = gifts.size();
        } else {
            gifCount = pageCount * gifCount;
        }
        // This is a view over gifts, not a copy.
        List<GiftDialogEntity> itemGifts = gifts.subList(position * 4*pageCount, gifCount);

        ViewGroup parent = (ViewGroup) rvPageView.getParent();
        // A View can have only one parent, so the page is detached first; otherwise addView would
        // throw.
        if (parent != null) {
            parent.removeView(rvPageView);
        }

        rvPageView.setAdapter(new GiftItemAdapter(context, itemGifts));
        container.addView(rvPageView);
        return rvPageView;
    }

    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        public int spanCount;
        public Context context;

        public GridSpacingItemDecoration(Context context, int spanCount) {
            this.spanCount = spanCount;
            this.context = context;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Only the first row gets a 5dp top offset. NO_POSITION (-1) divided by 4 is also 0
            // under Java integer division, so an unplaced view gets the offset too.
            if (position / spanCount == 0) {
                outRect.set(0, AppUtils.dpToPx(context, 5.0f), 0, 0);
            } else {
                outRect.set(0, 0, 0, 0);
            }
        }
    }

}
