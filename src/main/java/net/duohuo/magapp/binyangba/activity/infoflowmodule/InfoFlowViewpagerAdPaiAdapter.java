/*
 * Renders a single-row info-flow module whose row is an auto-scrolling pager of ad items.
 * onBindModule sizes the pager and hands off to bindPager, which wraps the shared items list in an
 * AdPagerAdapter, swaps in a page-change listener and restores the saved page. The listener keeps
 * currentPosition on the visible item and logs each item's first page view. The static accessors
 * let this package's click listeners read and change that state; CloseClickListener removes from
 * items and calls bindPager again.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.vlayout.DelegateAdapter;

import app.util.AppContext;
import app.provider.AdDataProvider;
import app.provider.impl.DefaultAdDataProvider;

import java.util.List;

import app.util.UmengEventTracker;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Forum.ForumPlateActivity;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import net.duohuo.magapp.binyangba.base.module.BaseQfDelegateAdapter;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowViewPagerAdEntity;
import net.duohuo.magapp.binyangba.wedgit.autoviewpager.AutoCircleIndicator;
import net.duohuo.magapp.binyangba.wedgit.autoviewpager.AutoPagerAdapter;
import net.duohuo.magapp.binyangba.wedgit.autoviewpager.AutoViewPager;

/**
 * 信息流viewpager广告位适配器
 */

public class InfoFlowViewpagerAdPaiAdapter extends QfModuleAdapter<List<InfoFlowViewPagerAdEntity.Item>, BaseViewHolder> {


    /**
     * Mutable: the close listener removes entries from this list, and each pager adapter built by
     * bindPager receives it.
     */
    public List<InfoFlowViewPagerAdEntity.Item> items;


    public Context context;
    /**
     * Index into items of the selected page, set by onPageSelected after the modulo step; the
     * close listener removes the item at this index.
     */
    public int currentPosition;
    public List<DelegateAdapter.Adapter> delegateAdapters;
    public List<QfModuleAdapter> moduleAdapters;
    public int height;
    public DelegateAdapter delegateAdapter;

    /**
     * Pager position to select when bindPager runs; the restart callback overwrites it, so a
     * rebind resumes where scrolling left off.
     */
    public int initialPosition = 0;

    public InfoFlowViewpagerAdPaiAdapter(Context context, InfoFlowViewPagerAdEntity viewPagerAdEntity, int height) {
        this.context = context;
        items = viewPagerAdEntity.getItems();
        this.height = height;
        initialPosition = 0;
    }


    /**
     * Also keeps the delegate adapter and module list that the close listener uses to remove this
     * module when its last item closes; the shorter constructor leaves both null.
     */
    public InfoFlowViewpagerAdPaiAdapter(Context context, InfoFlowViewPagerAdEntity viewPagerAdEntity, int height, BaseQfDelegateAdapter baseQfDelegateAdapter, List<QfModuleAdapter> moduleAdapters) {
        this(context,viewPagerAdEntity,height);
        this.delegateAdapter = baseQfDelegateAdapter;
        this.moduleAdapters = moduleAdapters;
    }

    public static Context getContext(InfoFlowViewpagerAdPaiAdapter adapter) {
        return adapter.context;
    }

    public static List getItems(InfoFlowViewpagerAdPaiAdapter adapter) {
        return adapter.items;
    }

    public static int getCurrentPosition(InfoFlowViewpagerAdPaiAdapter adapter) {
        return adapter.currentPosition;
    }

    public static List getDelegateAdapters(InfoFlowViewpagerAdPaiAdapter adapter) {
        return adapter.delegateAdapters;
    }

    public static List getModuleAdapters(InfoFlowViewpagerAdPaiAdapter adapter) {
        return adapter.moduleAdapters;
    }

    public static DelegateAdapter getDelegateAdapter(InfoFlowViewpagerAdPaiAdapter adapter) {
        return adapter.delegateAdapter;
    }

    /**
     * Both setters return the value they store, so a caller can assign and use it in one
     * expression.
     */
    public static int setCurrentPosition(InfoFlowViewpagerAdPaiAdapter adapter, int currentPosition) {
        adapter.currentPosition = currentPosition;
        return currentPosition;
    }

    public static int setInitialPosition(InfoFlowViewpagerAdPaiAdapter adapter, int initialPosition) {
        adapter.initialPosition = initialPosition;
        return initialPosition;
    }

    public static void bindPager(InfoFlowViewpagerAdPaiAdapter adapter, AutoViewPager pager, AutoCircleIndicator pagerIndicator, int position) {
        adapter.bindPager(pager, pagerIndicator, position);
    }

    @Override
    public AdDataProvider getAdDataProvider() {
        // A new provider is made on every call; nothing is cached here.
        return new DefaultAdDataProvider();
    }

    @Override
    public List<InfoFlowViewPagerAdEntity.Item> getData() {
        return items;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_viewpager_ad_pai, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindModule(@NonNull BaseViewHolder holder, int position, int offsetTotal) {
        AutoViewPager viewPager = (AutoViewPager) holder.getView(R.id.viewpager);
        AutoCircleIndicator circleIndicator = (AutoCircleIndicator) holder.getView(R.id.circleIndicator);
        // 修改动态高宽
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        viewPager.setLayoutParams(layoutParams);

        bindPager(viewPager, circleIndicator, position);

    }

    @Override
    public int getItemCount() {
        // The whole carousel takes a single list row, whatever the number of ad items.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 1010;
    }

    /**
     * Called again after a close removes an item, so each call builds a fresh pager adapter over
     * the current list and replaces the page-change listener on the same pager.
     */
    public final void bindPager(final AutoViewPager pager, final AutoCircleIndicator pagerIndicator, final int position) {

        AutoPagerAdapter<InfoFlowViewPagerAdEntity.Item> adapter = new AdPagerAdapter(this,context, items, pager, pagerIndicator, position);

        // The listener from the previous bind is kept in the pager's tag under R.id.viewpager;
        // removing it first keeps each rebind of the same pager from stacking another listener.
        Object oldListener = pager.getTag(R.id.viewpager);
        if (oldListener instanceof ViewPager.OnPageChangeListener) {
            pager.removeOnPageChangeListener((ViewPager.OnPageChangeListener) oldListener);
        }
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {

                // The pager can report positions past the item count, and the modulo maps them
                // back: with 3 items, position 7 becomes item 1. items must be non-empty here,
                // since the modulo divides by its size.
                int item = position % items.size();
                currentPosition = item;
                String source = AppContext.getCurrentActivity() != null && AppContext.getCurrentActivity() instanceof ForumPlateActivity? "8_1" :"5_1";
                // hasPv lives on the item, so a page view is logged once per item object, across
                // repeat swipes and rebinds.
                if (!items.get(item).hasPv) {
                    UmengEventTracker.trackAdPageView(items.get(item).getId(), source, items.get(item).getTitle());
                    items.get(item).hasPv = true;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };
        pager.setTag(R.id.viewpager, pageChangeListener);
        pager.addOnPageChangeListener(pageChangeListener);
        adapter.attach(pager, adapter);
        // initialPosition is 0 on the first bind and later the position saved by the restart
        // callback below.
        adapter.selectItem(initialPosition);
        pagerIndicator.setViewPager(pager);
        // A single real page hides the dots; two or more show them, which also brings them back
        // after a rebind from a hidden state.
        if (adapter.getRealCount()<=1){
            pagerIndicator.setVisibility(View.GONE);
        }else {
            pagerIndicator.setVisibility(View.VISIBLE);
        }

        pager.setOnRestartListener(new AutoViewPager.OnRestartListener() {
            @Override
            public void onRestart(int position) {
                // This only records the position; it takes effect the next time bindPager calls
                // selectItem.
                initialPosition = position;
            }
        });
    }
}
