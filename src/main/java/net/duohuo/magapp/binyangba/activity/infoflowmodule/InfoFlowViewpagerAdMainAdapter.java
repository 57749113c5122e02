/*
 * Hosts a one-row module containing an auto-scrolling ad carousel. Binding sizes the row from the
 * screen width and calls setupPager. setupPager wraps the shared items list in a new
 * AdPagerAdapter, swaps the pager's page listener, attaches the adapter and selects startPosition.
 * The page listener keeps position on the real index of the visible ad, updates the title and
 * tracks each ad's page view once. AdPagerAdapter reads items and position through the static
 * accessors. After a close it calls bindPagerOf to rebuild on the same views, or removes this
 * module when no ads remain.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.vlayout.DelegateAdapter;

import app.util.AppUtils;
import app.util.UmengEventTracker;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import net.duohuo.magapp.binyangba.base.module.BaseQfDelegateAdapter;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowViewPagerAdEntity;
import net.duohuo.magapp.binyangba.wedgit.autoviewpager.AutoCircleIndicator;
import net.duohuo.magapp.binyangba.wedgit.autoviewpager.AutoPagerAdapter;
import net.duohuo.magapp.binyangba.wedgit.autoviewpager.AutoViewPager;

public class InfoFlowViewpagerAdMainAdapter extends QfModuleAdapter<List<InfoFlowViewPagerAdEntity.Item>
        , BaseViewHolder> {

    /**
     * The same list object is passed to every AdPagerAdapter built here. Closing an ad removes it
     * from this list directly.
     */
    public List<InfoFlowViewPagerAdEntity.Item> items;
    public Context context;
    /**
     * Real index of the last selected page, starting at 0. The close handler uses it to decide
     * which ad to drop.
     */
    public int position;
    /**
     * Page selected after each setupPager call; the pager's restart listener updates it.
     */
    public int startPosition = 0;
    /**
     * Used as the carousel row's height, not a width.
     */
    public int itemWidth;

    public DelegateAdapter delegateAdapter;

    public List<DelegateAdapter.Adapter> delegateAdapters;
    public List<QfModuleAdapter> moduleAdapters;

    public InfoFlowViewpagerAdMainAdapter(Context ctx, InfoFlowViewPagerAdEntity entity) {
        context = ctx;
        items = entity.getItems();
        // Height is the screen width divided by 2.38095. For example, 1080 px gives 453.6,
        // truncated to 453.
        this.itemWidth = (int) ((double) AppUtils.getScreenWidth(context) / 2.38095);
        startPosition = 0;
    }

    // Accessors used by AdPagerAdapter
    public static Context contextOf(InfoFlowViewpagerAdMainAdapter adapter) {
        return adapter.context;
    }

    public static List itemsOf(InfoFlowViewpagerAdMainAdapter adapter) {
        return adapter.items;
    }

    public static int positionOf(InfoFlowViewpagerAdMainAdapter adapter) {
        return adapter.position;
    }

    public static List delegateAdaptersOf(InfoFlowViewpagerAdMainAdapter adapter) {
        return adapter.delegateAdapters;
    }

    public static List moduleAdaptersOf(InfoFlowViewpagerAdMainAdapter adapter) {
        return adapter.moduleAdapters;
    }

    public static DelegateAdapter delegateAdapterOf(InfoFlowViewpagerAdMainAdapter adapter) {
        return adapter.delegateAdapter;
    }

    /**
     * Lets AdPagerAdapter rebuild the carousel on the same views after removing an ad.
     */
    public static void bindPagerOf(InfoFlowViewpagerAdMainAdapter adapter, AutoViewPager mViewPager,
            AutoCircleIndicator circleIndicator, TextView tvContent, int position) {
        adapter.setupPager(mViewPager, circleIndicator, tvContent, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_info_flow_viewpager_ad_main, parent, false);
        return new BaseViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // Always one row, however many ads the list holds.
        return 1;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public List<InfoFlowViewPagerAdEntity.Item> getModuleData() {
        return items;
    }

    @Override
    public void c(@NonNull BaseViewHolder holder, int position, int positionInSection) {
        RelativeLayout rlAd = (RelativeLayout) holder.getView(R.id.rl_ad);
        AutoViewPager mViewPager = (AutoViewPager) holder.getView(R.id.viewpager);
        AutoCircleIndicator circleIndicator = (AutoCircleIndicator) holder.getView(R.id.circleIndicator);
        TextView tvContent = (TextView) holder.getView(R.id.tv_ad_title);
        rlAd.setVisibility(View.VISIBLE);
        // The row is forced to full width and the derived height each bind.
        rlAd.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemWidth));
        // Here position is the row's adapter position, which AdPagerAdapter keeps as its index.
        setupPager(mViewPager, circleIndicator, tvContent, position);
    }

    public final void setupPager(AutoViewPager mViewPager, AutoCircleIndicator circleIndicator, TextView tvContent, int position) {
        // Each call builds a new pager adapter and replaces the page listener on the same pager.
        final AutoPagerAdapter mPagerAdapter = new AdPagerAdapter(this, context, items, mViewPager, circleIndicator, tvContent, position);
        // The previous listener is stored in the pager's tag under R.id.viewpager. Removing it
        // keeps one listener per pager across rebinds and rebuilds. Without this, each page
        // selection would run once for every past setup.
        Object oldListener = mViewPager.getTag(R.id.viewpager);
        if (oldListener instanceof ViewPager.OnPageChangeListener) {
            mViewPager.removeOnPageChangeListener((ViewPager.OnPageChangeListener) oldListener);
        }
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int pos) {
                // Maps the looping pager's index to a real ad. For example, with 3 ads, page 7
                // maps to item 1. items must be non-empty whenever a page is selected.
                pos = pos % items.size();
                InfoFlowViewpagerAdMainAdapter.this.position = pos;
                tvContent.setText(items.get(pos).getTitle());
                // hasPv lives on the item, so each ad's page view is tracked at most once while
                // that item object exists, even across rebuilds.
                if (!items.get(pos).hasPv) {
                    UmengEventTracker.trackAdPageView(items.get(pos).getId(), "4_1", items.get(pos).getTitle());
                    items.get(pos).hasPv = true;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        // The new listener is stored before it is added so the next setupPager can find and remove
        // it.
        mViewPager.setTag(R.id.viewpager, pageChangeListener);
        mViewPager.addOnPageChangeListener(pageChangeListener);
        // The adapter is attached before selectItem, so the starting page is chosen on the pager
        // that will show it.
        mPagerAdapter.attach(mViewPager, mPagerAdapter);
        mPagerAdapter.selectItem(startPosition);
        circleIndicator.setViewPager(mViewPager);
        // The indicator is hidden when there are zero or one real ads.
        if (mPagerAdapter.getRealCount() <= 1) {
            circleIndicator.setVisibility(View.GONE);
        } else {
            circleIndicator.setVisibility(View.VISIBLE);
        }
        mViewPager.setOnRestartListener(new AutoViewPager.OnRestartListener() {
            @Override
            public void onRestart(int position) {
                // Saves the pager's restart position so the next setupPager starts there rather
                // than at page 0.
                startPosition = position;
            }
        });
    }

    @Override
    public int getItemViewType(int i) {
        // A fixed view type for this module, distinct from 132 and 208 used by the other modules
        // here.
        return 1009;
    }

    /**
     * Stores the delegate adapter and module list that the close handler uses to remove this
     * module after its last ad is closed.
     */
    public InfoFlowViewpagerAdMainAdapter(Context ctx, InfoFlowViewPagerAdEntity entity, BaseQfDelegateAdapter delegateAdapter, List<QfModuleAdapter> moduleAdapters) {
        this(ctx, entity);
        this.delegateAdapter = delegateAdapter;
        this.moduleAdapters = moduleAdapters;
    }
}
