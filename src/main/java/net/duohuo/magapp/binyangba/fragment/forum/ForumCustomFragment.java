/*
 * Shows the community feed as a tabbed RecyclerView driven by ForumDelegateAdapter and a
 * VirtualLayoutManager, with pull-to-refresh, paging when the list reaches its end, and a
 * MainTabBar title bar configured in bindModule. initViews reads the arguments, builds the
 * adapter, attaches the listeners and then calls loadData, which leads into requestData. Each
 * request reads the current tab, page and tab id from the adapter, so paging state lives in the
 * adapter and not in this fragment. The loading flag is set before each request and cleared in the
 * callback's onAfter, and the scroll listener checks it so that reaching the end does not start a
 * second request. Of the bus events, only ScrollOffsetHolder reloads data; EndMarkerItem,
 * UpdateUserInfoEvent and onResume just refresh the tab bar.
 */
package net.duohuo.magapp.binyangba.fragment.forum;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.qianfanyun.skinlibrary.ConfigProvider;
import com.qianfanyun.skinlibrary.bean.config.Center;
import com.qianfanyun.skinlibrary.bean.config.Entrance;
import com.qianfanyun.skinlibrary.bean.config.Left;
import com.qianfanyun.skinlibrary.bean.config.Module;
import com.qianfanyun.skinlibrary.bean.config.Right;

import app.network.ApiClient;

import app.api2.ForumApi;
import app.event.EndMarkerItem;
import app.event.ScrollOffsetHolder;
import app.gift.callback.OnCenterDoubleClickListener;
import app.ui.tab.TabSelectionListener;
import app.util.AppUtils;

import retrofit2.Call;

import java.util.ArrayList;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseHomeFragment;
import net.duohuo.magapp.binyangba.base.module.ModuleDivider;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.cmd.UpdateUserInfoEvent;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.entity.pai.ViewState;
import net.duohuo.magapp.binyangba.fragment.adapter.ForumDelegateAdapter;
import net.duohuo.magapp.binyangba.wedgit.MainTabBar.MainTabBar;
import net.duohuo.magapp.binyangba.wedgit.QFSwipeRefreshLayout;

/**
 * 社区
 */
public class ForumCustomFragment extends BaseHomeFragment{


    public ForumDelegateAdapter adapter;
    public VirtualLayoutManager layoutManager;
    /**
     * True from the start of requestData until its callback's onAfter runs; while it is set, the
     * scroll listener will not load the next page.
     */
    public boolean loading = false;
    /**
     * Lets scrollToTop move the list only until scrolling first settles to idle; the scroll
     * listener clears it, and nothing in this class sets it back to true.
     */
    public boolean scrollable = true;
    public QFSwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public MainTabBar mainTabBar;
    public ForumApi api = ApiClient.create(ForumApi.class);

    /**
     * Read from the "fromActivity" argument; it selects which of bindModule's two title-bar setups
     * runs.
     */
    public boolean fromActivity;
    /**
     * Title used in activity mode; it is "社区" when the argument is missing and stays empty when
     * there is no arguments bundle, in which case bindModule falls back to "社区".
     */
    public String topTabName = "";

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_forum_custom;
    }

    /**
     * The order of steps matters: the views must be found before initAdapter and bindListeners use
     * them, and the adapter must exist before loadData reads its tab and page.
     */
    @Override
    public void initViews() {
        refreshLayout = rootView.findViewById(R.id.swiperefreshlayout);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        mainTabBar = rootView.findViewById(R.id.mainTabBar);

        // Registered here and unregistered in onDestroy, so the onEvent methods below receive bus
        // events for as long as the fragment lives.
        MyApplication.getBus().register(this);
        if (loadingView != null) {
            loadingView.showLoadingWithTitle(true);
        }
        if (getArguments() != null) {
            fromActivity = getArguments().getBoolean("fromActivity", false);
            topTabName = getArguments().getString("top_tab_name", "社区");
        }

        refreshTabBar();
        initAdapter();

        bindListeners();

        loadData();
    }

    @Override
    public void onFirstVisible() {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    /**
     * Besides updating the avatar, this reloads the current tab at whatever page the adapter
     * currently holds, as a non-refresh request.
     */
    public void onEvent(ScrollOffsetHolder offset) {
        refreshTabBar();
        // 自定义社区刷新
        loadData();
    }

    /**
     * Handled on the main thread; it only updates the tab bar.
     */
    public void onEventMainThread(EndMarkerItem endMarkerItem) {
        refreshTabBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshTabBar();
    }


    /**
     * Jumps to the first item and, when no refresh is already showing, shows the spinner and loads
     * after 300 ms; a refresh that is already running is left alone, so no second request starts.
     */
    @Override
    public void scrollToTopAndRefresh() {
        if (null != recyclerView) {
            recyclerView.scrollToPosition(0);
            if (!refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(true);
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                }, 300);
            }
        }
    }

    /**
     * Same steps as scrollToTopAndRefresh, but any exception is printed and swallowed.
     */
    @Override
    public void onPullRefresh() {
        try {
            if (null != recyclerView) {
                recyclerView.scrollToPosition(0);
                if (!refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(true);
                    refreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadData();
                        }
                    }, 300);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Always a non-refresh request, so if the first page fails, the full-screen loadingView error
     * is shown rather than the adapter's inline retry.
     */
    public void loadData() {
        requestData(false);
    }

    /**
     * Moves the list down by 42 dp (converted to pixels), not to the top, and only while
     * scrollable is still true, that is, before the first idle scroll state.
     */
    public final void scrollToTop() {

        if (scrollable) {
            recyclerView.smoothScrollBy(0, AppUtils.dpToPx(context, 42.0F));

        }
    }

    public final void bindListeners() {
        //下拉刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // reset runs before loadData, so requestData reads the tab and page from the
                // adapter's reset state.
                adapter.reset();
                loadData();
            }
        });

        //上拉加载
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // 最后一个可见的item的位置
            private int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The first settle to idle turns off scrollToTop's nudge for good.
                if (scrollable) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        scrollable = false;
                    }
                }

                //判断界面显示的最后item的position 是否等于itemCount 总数-1也就是最后一个item的position
                // 没有发生网络请求时才触发滑动触底
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount() && adapter.isFooterLoadMore() && !loading) {
                    //移除底部为没有更多数据的布局
                    adapter.setFooterState(1103);//添加底部加载更多的布局
                    // Loads more only when the list is idle with its last item visible (for
                    // example position 19 of 20 items), the adapter reports a load-more footer,
                    // and no request is in flight.
                    loadData();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Cached here because onScrollStateChanged has no position of its own; it uses the
                // value from the latest scroll.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });


        adapter.setTabListener(new TabSelectionListener() {

            @Override
            public void onTabSelected(int currentPos) {

            }


            // On a tab change, this passes the first visible position and that view's pixel top to
            // switchTab, whose boolean result decides between reloading the tab and restoring a
            // saved view state.
            @Override
            public void onTabUnselected(int currentPos) {

                int first = layoutManager.findFirstVisibleItemPosition();

                boolean first_top1;
                // Positions 0 and 1 are passed as they are; every other position is sent as tab 2.
                if (currentPos == 0) {
                    first_top1 = adapter.switchTab(0, first, getItemTop(first));
                } else if (currentPos == 1) {
                    first_top1 = adapter.switchTab(1, first, getItemTop(first));
                } else {
                    first_top1 = adapter.switchTab(2, first, getItemTop(first));
                }

                // When switchTab returns true, the list is pulled back to the last header item if
                // it had scrolled to or past it, the footer is set to 1107, and the tab is fetched
                // as a refresh.
                if (first_top1) {

                    if (first >= adapter.getHeadCount() - 1) {
                        layoutManager.scrollToPositionWithOffset(adapter.getHeadCount() - 1, 0);
                    }

                    ForumCustomFragment.this.adapter.setFooterState(1107);
                    requestData(true);
                } else if (first >= adapter.getHeadCount()) {
                    // lastPosition still holds the previous tab here; the state it prepares is
                    // restored only when the first visible item is inside the feed, past the
                    // headers.
                    ViewState state = adapter.prepareState(lastPosition);
                    layoutManager.scrollToPositionWithOffset(state.getPosition(), state.getOffset());
                }

                // Updated last, so the next tab change sees this tab as the previous one.
                lastPosition = currentPos;

            }
        });


    }

    /**
     * Tab position recorded by onTabUnselected; it starts at 0.
     */
    public int lastPosition = 0;

    /**
     * Returns the pixel top of the view at position, or 0 when the layout manager has no view for
     * it, such as an item that is off screen.
     */
    public final int getItemTop(int position) {

        View view = layoutManager.findViewByPosition(position);

        if (view != null) {
            return view.getTop();
        }
        return 0;
    }


    /**
     * 初始化Adapter
     */
    public final void initAdapter() {

        refreshLayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light, R.color.holo_orange_light,
                R.color.holo_red_light);


        // The adapter takes the layout manager and the list's recycled view pool, so both must
        // exist before it is built; the divider reads the adapter's sub-adapters, so it is added
        // afterwards.
        layoutManager = new VirtualLayoutManager(context);
        adapter = new ForumDelegateAdapter(context, recyclerView.getRecycledViewPool(), layoutManager);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ModuleDivider(context, adapter.getAdapters()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindModule(Module module) {

        // When not opened from an activity, the module passed in is ignored and replaced by the
        // config's "community" module; a default module is built only when the config has none.
        if (!fromActivity){
            module = ConfigProvider.getInstance(context).getModuleByType("community");

            if (module==null){
                module = new Module();

                Left left = new Left();
                left.setLeft_option(2);
                module.setLeft(left);

                Center center = new Center();
                center.setCenter_option(2);
                center.setTitle("社区");
                module.setCenter(center);

                // The publish entrance is added only when the bbs_publish string resource equals
                // "1"; its link uses the app_name_pinyin resource as the scheme followed by
                // "://forumpublishselect".
                if ("1".equals(AppUtils.getStringResource(R.string.bbs_publish))) {
                    Right right = new Right();
                    Entrance publishEntrance = new Entrance();
                    publishEntrance.setIcon("icon_forum_publish");
                    publishEntrance.setTintColor("#000000");
                    publishEntrance.setDirect(AppUtils.getStringResource(R.string.app_name_pinyin) + "://forumpublishselect");

                    ArrayList<Entrance> entranceList = new ArrayList<>();
                    entranceList.add(publishEntrance);
                    right.setFlat_entrances(entranceList);

                    module.setRight(right);
                }

                // All three bar colors are set to white.
                module.setBar_color(new String[]{"#ffffff", "#ffffff", "#ffffff"});
            }
            // Both modes give the back view the same action: finish the host activity, if the
            // fragment is still attached.
            mainTabBar.getBackView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });

        }else {

            // Activity mode keeps a passed module but always replaces its left and center parts,
            // with left option 100 and title color #333333.
            if (module == null){
                module = new Module();
            }

            Left left = new Left();
            left.setLeft_option(100);
            module.setLeft(left);

            Center center = new Center();
            center.setCenter_option(2);

            if (!TextUtils.isEmpty(topTabName)) {
                center.setTitle(topTabName);
            }else {
                center.setTitle("社区");
            }
            center.setTitle_color("#333333");
            module.setCenter(center);

            // Sets the title text to a normal, non-bold style in activity mode only.
            mainTabBar.getTvTitle().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mainTabBar.getBackView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        }

        // Bound only after the left, center and right parts are set above, so the bar receives the
        // finished module.
        mainTabBar.bindModule(module);
        mainTabBar.setOnCenterDoubleClickListener(new OnCenterDoubleClickListener() {
            @Override
            public void onCenterDoubleClick() {
                // A double tap on the title refreshes only when the first completely visible item
                // is position 0; otherwise it just jumps to the top, so a second double tap then
                // refreshes.
                int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (position == 0) {
                    refreshLayout.setRefreshing(true);
                    refreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadData();
                        }
                    }, 300);
                }else{
                    layoutManager.scrollToPosition(0);
                }
            }
        });
    }

    /**
     * The null check lets callers such as onResume and the bus events run before initViews has
     * assigned mainTabBar.
     */
    public final void refreshTabBar() {
        if (mainTabBar!=null) {
            mainTabBar.updateAvatar();
        }
    }

    public void onEvent(UpdateUserInfoEvent updateUserInfoEvent) {
        refreshTabBar();
    }

    /**
     * The bundle may carry "fromActivity" and "top_tab_name", which initViews reads.
     */
    public static ForumCustomFragment newInstance(Bundle bundle) {
        ForumCustomFragment fragment = new ForumCustomFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Fetches one page for the adapter's current tab: the tab id is sent as startIndex and the
     * adapter's page as pageFlag, so page 1 replaces the tab's feed and later pages add to it.
     * isRefresh only changes how a failure on page 1 is shown: an inline retry in the adapter when
     * true, the full-screen loadingView error when false.
     */
    public void requestData(final boolean isRefresh) {

        final int pageNo = adapter.getCurrentTab();
        final int pageFlag = adapter.getPage();
        final int startIndex = adapter.getTabId(pageNo);
        // Set before the request is queued so the scroll listener cannot start another one
        // meanwhile.
        loading = true;

        api.getForumIndex(startIndex, pageFlag).enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {

            @Override
            public void onAfter() {
                // Stops the spinner and clears loading, so paging by scrolling can happen again.
                try {
                    if (refreshLayout != null && refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    loading = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> entity) {
                loadingView.hideAll();
                // The footer becomes 1104 when either the head list or the feed list has at least
                // one item, and 1105 otherwise.
                if ((entity.getData().getHead() != null && entity.getData().getHead().size() > 0) || (entity.getData().getFeed() != null && entity.getData().getFeed().size() > 0)) {
                    adapter.setFooterState(1104);//添加加载成功的布局
                } else {
                    adapter.setFooterState(1105);//添加没有数据的布局
                }
                // The list gets scrollToTop's 42 dp nudge only on page 1 of tab id 0, when the
                // first head item has type 131.
                if (startIndex == 0 && pageFlag == 1 && entity.getData().getHead() != null && entity.getData().getHead().size() > 0
                        && entity.getData().getHead().get(0).getType() == 131) {
                    scrollToTop();
                }
                // Page 1 clears the tab's old feed before binding, so reloading does not stack the
                // same items twice; later pages bind without clearing.
                if (pageFlag == 1) {
                    adapter.clearFeeds(pageNo);
                    adapter.bindData(entity.getData(), pageNo);
                } else {
                    adapter.bindData(entity.getData(), pageNo);
                }
                // The tab's next request asks for the following page.
                adapter.nextPage();


            }

            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int errType) {
                try {
                    adapter.setFooterState(1106);//添加加载失败的布局
                    // Only a failure on page 1 gets a retry screen; for later pages, the footer
                    // state set above is the only sign of the error.
                    if (pageFlag == 1) {// 刷新失败
                        if (isRefresh) {
                            // The inline retry requests again as a refresh, while the full-screen
                            // retry shows loading again and goes through loadData.
                            adapter.showRetry(errType, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestData(true);
                                }
                            });
                        } else {
                            loadingView.showFailedWithTopOffset(true, errType);
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadingView.showLoadingWithTitle(true);
                                    loadData();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> entity, int errCode) {
                adapter.setFooterState(3);
                if (pageFlag == 1) {// 刷新失败
                    if (isRefresh) {
                        adapter.showRetry(entity.getRet(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestData(true);
                            }
                        });
                    } else {
                        loadingView.showFailedWithTopOffset(true, entity.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadingView.showLoadingWithTitle(true);
                                loadData();
                            }
                        });
                    }
                } else {
                    adapter.setFooterState(1106);//添加加载失败的布局
                }
            }
        });
    }
}
