/*
 * Shows one icon-entrance block: a header built from the entity and a ViewPager whose pages are
 * icon grids, each a RecyclerView with a GridLayoutManager of item_per_row columns. The pager
 * adapter splits the items into pages of item_per_row times row_num entries, creating the page
 * RecyclerViews up front and giving each its slice through IconEntranceUserItemAdapter when
 * instantiated. Every bind builds a new pager adapter, and each reattach to the window calls
 * refreshPager, which makes the ViewPager drop and recreate its pages. All grids take item views
 * from the RecycledViewPool given to the constructor.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import java.util.ArrayList;
import java.util.List;

import m.a.a.a.c.h.c.info.TopViewConfig;
import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.adapter.IconEntranceUserItemAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.commonview.ModuleTopView.BaseModuleTopView;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowIconEntranceEntity;
import net.duohuo.magapp.binyangba.wedgit.CircleIndicator;
import net.duohuo.magapp.binyangba.wedgit.WrapContentHeightViewPager;

public class InfoFlowUserEntranceAdapter extends QfModuleAdapter<InfoFlowIconEntranceEntity, InfoFlowUserEntranceAdapter.IconEntranceViewHolder> {
    public Context context;
    public InfoFlowIconEntranceEntity entity;
    public RecyclerView.RecycledViewPool viewPool;
    public LayoutInflater inflater;

    public InfoFlowUserEntranceAdapter(Context context, InfoFlowIconEntranceEntity entity, RecyclerView.RecycledViewPool viewPool) {
        this.context = context;
        this.entity = entity;
        this.viewPool = viewPool;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 209;
    }

    @NonNull
    @Override
    public IconEntranceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new IconEntranceViewHolder(inflater.inflate(R.layout.item_info_flow_icon_entrance, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull IconEntranceViewHolder holder, int position, int offsetTotal) {
        // Binding builds the header, pager and indicator afresh from the entity each time.
        holder.bindData(context, entity, viewPool);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public InfoFlowIconEntranceEntity getData() {
        return entity;
    }

    public class IconEntranceViewHolder extends BaseViewHolder {
        public IconEntranceViewHolder(View view) {
            super(view);
        }

        public void bindData(Context context, InfoFlowIconEntranceEntity entity, RecyclerView.RecycledViewPool viewPool) {
            BaseModuleTopView topItemView = getView(R.id.top);
            TopViewConfig.TopViewConfigBuilder configBuilder = new TopViewConfig.TopViewConfigBuilder();
            configBuilder.setTitle(entity.getTitle());
            configBuilder.setShowTitle(entity.getShow_title());
            configBuilder.setDescStatus(entity.getDesc_status());
            configBuilder.setDescContent(entity.getDesc_content());
            // Unlike the adapter above, the header link here comes from desc_direct.
            configBuilder.setDirect(entity.getDesc_direct());
            TopViewConfig config = configBuilder.build();
            topItemView.setConfig(config);

            WrapContentHeightViewPager viewPager = getView(R.id.viewpager);
            // A new pager adapter per bind creates new page RecyclerViews for the current item
            // list.
            IconEntryPagerAdapter adapter = new IconEntryPagerAdapter(context, entity, viewPool);
            viewPager.setAdapter(adapter);

            CircleIndicator circleIndicator = getView(R.id.circleIndicator);
            // The indicator shows only when show_slider is 1 and there are at least two pages;
            // with a single page there is nothing to switch between.
            if (entity.getShow_slider() == 1) {
                if (adapter.getCount() <= 1) {
                    circleIndicator.setVisibility(View.GONE);
                } else {
                    circleIndicator.setVisibility(View.VISIBLE);
                    circleIndicator.setViewPager(viewPager);
                }
            } else {
                circleIndicator.setVisibility(View.GONE);
            }
        }
        /**
         * Called from onViewAttachedToWindow; since getItemPosition returns POSITION_NONE, this
         * notify makes the ViewPager destroy and instantiate every page again, each with a new
         * item adapter.
         */
        public void refreshPager(){
            WrapContentHeightViewPager viewPager = getView(R.id.viewpager);
            if(viewPager !=null&&viewPager.getAdapter()!=null){
                viewPager.getAdapter().notifyDataSetChanged();
            }
        }

        public class IconEntryPagerAdapter extends PagerAdapter {
            public List<InfoFlowIconEntranceEntity.Item> items;
            public InfoFlowIconEntranceEntity entity;
            public Context context;
            public RecyclerView.RecycledViewPool viewPool;
            /**
             * Columns per page; createPages turns 0 into 1, so the grid and the page-size
             * arithmetic never use a zero column count.
             */
            public int itemPerRow;
            /**
             * Rows per page; 0 turns paging off, leaving one page that holds every item.
             */
            public int rowNum;
            /**
             * One RecyclerView per page, built once and reused each time its position is
             * instantiated.
             */
            public List<RecyclerView> pages = new ArrayList<>();

            public IconEntryPagerAdapter(Context context, InfoFlowIconEntranceEntity entranceEntity, RecyclerView.RecycledViewPool viewPool) {
                super();
                this.context = context;
                this.viewPool = viewPool;
                this.items = entranceEntity.getItems();
                this.itemPerRow = entranceEntity.getItem_per_row();
                this.rowNum = entranceEntity.getRow_num();
                this.entity = entranceEntity;
                createPages();
            }

            public final void createPages() {
                // This must run before getCount in the loop below, which divides by itemPerRow *
                // rowNum.
                if (itemPerRow == 0) {
                    itemPerRow = 1;
                }
                for (int i = 0; i < getCount(); i++) {
                    RecyclerView recyclerView = new RecyclerView(context);
                    GridLayoutManager layoutManager = new GridLayoutManager(context, itemPerRow);
                    recyclerView.setRecycledViewPool(viewPool);
                    // When a page is detached, its children go back to the shared pool, where
                    // other grids can take them.
                    layoutManager.setRecycleChildrenOnDetach(true);
                    recyclerView.setHasFixedSize(true);
                    recyclerView.addItemDecoration(new GridSpacingDecoration(context, itemPerRow));
                    recyclerView.setLayoutManager(layoutManager);
                    pages.add(recyclerView);
                }
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page RecyclerView itself as the key object, so an
                // identity check is enough.
                return view == object;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Only pages that exist and still have a parent are removed; instantiateItem
                // likewise detaches a page from any old parent before adding it, so a page is
                // never added while still attached elsewhere.
                if (position < pages.size()) {
                    if (pages.get(position).getParent() != null) {
                        container.removeView(pages.get(position));
                    }
                }
            }

            @Override
            public int getCount() {
                // Without a row count every item sits on one page.
                if (rowNum == 0) {
                    return 1;
                }
                int itemNum = items.size();
                // Ceiling division by the page size: 10 items with 4 per row and 2 rows give a
                // page size of 8, 10 % 8 is 2, so 10 / 8 + 1 = 2 pages; 16 items give exactly 2.
                return itemNum % (itemPerRow * rowNum) == 0 ? itemNum / (itemPerRow * rowNum)
                        : itemNum / (itemPerRow * rowNum) + 1;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                RecyclerView recyclerView = pages.get(position);
                ViewGroup parent = (ViewGroup) recyclerView.getParent();
                if (parent != null) {
                    parent.removeView(recyclerView);
                }
                List<InfoFlowIconEntranceEntity.Item> item;
                if (rowNum == 0) {
                    item = this.items;
                } else {
                    int toIndex;
                    // The last page is cut at the end of the list: for page 1 with page size 8 and
                    // 10 items, 16 exceeds 10, so the slice is subList(8, 10) with two items.
                    if ((position + 1) * itemPerRow * rowNum > this.items.size()) {
                        toIndex = this.items.size();
                    } else toIndex = (position + 1) * itemPerRow * rowNum;
                    item = this.items.subList(position * itemPerRow * rowNum, toIndex);
                }
                IconEntranceUserItemAdapter adapter = new IconEntranceUserItemAdapter(context,
                        item, (entity.getIcon_style() == 1));
                recyclerView.setAdapter(adapter);
                container.addView(recyclerView);
                return recyclerView;
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // Reporting every page as gone makes each notifyDataSetChanged rebuild all pages
                // instead of keeping the old ones.
                return POSITION_NONE;
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull IconEntranceViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Each time the block is attached again, its pager pages are rebuilt through refreshPager.
        holder.refreshPager();
    }

    /**
     * Spacing for the icon grids: every cell gets verticalSpacing above it, and its side gaps
     * depend on its column.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        public int spanCount;
        public int verticalSpacing;
        public int leftSpacing;
        public int rightSpacing;

        public GridSpacingDecoration(Context context, int spanCount) {
            this.spanCount = spanCount;
            this.verticalSpacing = AppUtils.dpToPx(context, 5.0f);
            // Side gaps of 4 dp are used only for four-column grids; any other column count gets
            // none.
            if (spanCount == 4) {
                this.leftSpacing = AppUtils.dpToPx(context, 4.0f);
                this.rightSpacing = AppUtils.dpToPx(context, 4.0f);
            } else {
                this.leftSpacing = AppUtils.dpToPx(context, 0.0f);
                this.rightSpacing = AppUtils.dpToPx(context, 0.0f);
            }
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView
                parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // The column is position % spanCount: with 4 columns, positions 0 and 4 are left, 3
            // and 7 right, and the rest middle. With one column every position takes the first
            // branch, and with two columns each position takes either the first or the second
            // branch.
            if (position % spanCount == 0) {
                //左边列，右侧留间距
                outRect.set(0, verticalSpacing, rightSpacing, 0);
            } else if (position % spanCount == (spanCount - 1)) {
                //右边列，左侧留间距
                outRect.set(leftSpacing, verticalSpacing, 0, 0);
            } else {
                //中间列，只留顶部间距
                outRect.set(0, verticalSpacing, 0, 0);
            }
        }
    }
}
