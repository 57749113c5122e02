/*
 * Shows one home tab's paged info-flow feed in a pull-to-refresh list, loading pages from HomeApi
 * and keeping the first page in a local cache keyed by tab. Nothing is built until
 * onFirstUserVisible, which runs setupData, setupViews and bindListeners in that order; setupViews
 * shows cached data first and then asks for page 1. Every load goes through requestData, which
 * sends pageNum and cursor. resetPaging, the scroll listener and the success handler are what
 * change those two values. Pull-to-refresh, the scroll-to-top calls and a FloatPlaceholder bus
 * event all restart from page 1.
 */
package net.duohuo.magapp.binyangba.fragment.home;

import android.widget.FrameLayout;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;
import com.qianfanyun.skinlibrary.bean.config.Module;

import app.network.ApiClient;
import app.util.Logger;
import app.util.PreferenceStore;
import app.util.DataCache;

import app.api2.HomeApi;
import app.floatentry.FloatEntranceHolder;
import app.floatentry.FloatPlaceholder;
import app.floatbutton.FloatButtonHelper;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.delegateadapter.InfoFlowDelegateAdapter;
import net.duohuo.magapp.binyangba.base.BaseColumnFragment;
import net.duohuo.magapp.binyangba.base.module.ModuleDivider;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity.DataEntity;
import net.duohuo.magapp.binyangba.fragment.adapter.HomeInfoFlowAdapter;
import net.duohuo.magapp.binyangba.fragment.channel.ChannelFragment;

import retrofit2.Call;

public class HomeInfoFlowFragment extends BaseColumnFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Read from the "tab_id" argument; it is sent to the API and is part of the cache key.
     */
    public int tabId;
    public int channelId = 0;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Set by requestData and cleared in onAfter; while it is true the scroll listener will not
     * start another page.
     */
    public boolean isLoading = false;
    public HomeInfoFlowAdapter adapter;
    /**
     * Page sent to the API. Page 1 is the only page that is written to the cache, and the only one
     * that replaces the list instead of appending to it.
     */
    public int pageNum = 1;
    /**
     * Server cursor sent with the next request; reset to 0 together with pageNum and replaced by
     * each successful response's cursor.
     */
    public int cursor = 0;
    public String cacheKey;
    public DataCache cache;

    public VirtualLayoutManager layoutManager;
    public InfoFlowDelegateAdapter delegateAdapter;
    public DataEntity dataEntity;
    /**
     * When true, pull-to-refresh is disabled, the float button is handed on by bus event, and the
     * parent ChannelFragment decides whether the empty view shows.
     */
    public boolean isInChannel;


    /**
     * Does nothing until setupData has created the cache.
     */
    @Override
    public void removeCache() {
        if (cache != null) {
            cache.remove(cacheKey);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tabId = getArguments().getInt("tab_id");
            channelId = getArguments().getInt("channel_id");
            isInChannel = getArguments().getBoolean("is_in_channel");
            // The cache key is per tab, e.g. tabId 5 gives "homeInfo5". Without arguments it stays
            // null and tabId stays 0.
            cacheKey = "homeInfo" + tabId;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_info_flow;
    }

    @Override
    public void onDestroy() {
        // Releases the delegate adapter before unregistering from the bus that onFirstUserVisible
        // registered with.
        releaseAdapter(delegateAdapter);
        Logger.log("HomeInfoFlowFragment===>ondestory");
        MyApplication.getBus().unregister(this);
        super.onDestroy();
    }

    /**
     * Bus subscriber: a FloatPlaceholder event reloads the feed from page 1, whose success path
     * rebuilds the list.
     */
    public void onEvent(FloatPlaceholder floatPlaceholder) {
        resetPaging();
        requestData();
    }

    @Override
    public void update() {

    }

    @Override
    public void applyModule(Module module) {

    }

    @Override
    public void onRefresh() {
        // Releases the current adapter and reloads page 1; the page-1 success path resets the
        // modules before adding data.
        releaseAdapter(delegateAdapter);
        resetPaging();
        requestData(); //刷新数据
    }


    @Override
    public void scrollToTopAndRefresh() {
        // Null until onFirstUserVisible binds views; layoutManager is only set in setupViews, so
        // this assumes setupViews has run.
        if (recyclerView != null) {
            //距离过远时先跳到第20项，再回到顶部
            if (layoutManager.findFirstVisibleItemPosition() > 20) {
                recyclerView.scrollToPosition(20);
            }
            recyclerView.scrollToPosition(0);
            // A refresh starts only if none is running. The spinner shows at once, and the page-1
            // request follows 1000 ms later through a Handler on the calling thread's looper.
            if (!swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resetPaging();
                        requestData();
                    }
                }, 1000);
            }
        }
    }

    @Override
    public void smoothScrollToTopAndRefresh() {
        if (recyclerView != null) {
            if (layoutManager.findFirstVisibleItemPosition() > 20) {
                recyclerView.scrollToPosition(20);
            }
            // Same as scrollToTopAndRefresh, except that the final move to the top is animated.
            recyclerView.smoothScrollToPosition(0);
            if (!swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resetPaging();
                        requestData();
                    }
                }, 1000);
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return recyclerView.getMeasuredHeight();
    }

    @Override
    public View getScrollView() {
        return null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Logger.log("initiald setUserVisibleHint ===>" + System.currentTimeMillis() + " " + HomeInfoFlowFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 请求首页信息流数据
     */
    public final void requestData() {
        isLoading = true;
        // The stored "select_name" preference, or an empty string if unset, is sent along with
        // tab, channel, page and cursor.
        String selectName = PreferenceStore.getInstance().getString("select_name", "");
        ApiClient.create(HomeApi.class).getTabDataByChannel(tabId, channelId, pageNum, cursor, selectName)
                .enqueue(new QfCallback<BaseEntity<DataEntity>>() {
                    @Override
                    public void onAfter() {
                        // Clearing isLoading here re-enables the scroll listener's next-page
                        // trigger; the spinner is stopped only if it is showing.
                        try {
                            if (swipeRefreshLayout != null) {
                                if (swipeRefreshLayout.isRefreshing()) {
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            }
                            isLoading = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFail(Call<BaseEntity<DataEntity>> call, Throwable t, int code) {
                        try {
                            // The footer goes to state 1106 for a failure on any page. Only page 1
                            // then falls back to the cache, so a later page leaves the items
                            // already shown in place.
                            delegateAdapter.setFooterState(1106);
                            if (pageNum == 1) {
                                //首页请求失败时改用本地缓存
                                dataEntity = (DataEntity) cache.getAsObject(
                                        cacheKey);
                                if (dataEntity != null) {
                                    loadingView.showContent();
                                    delegateAdapter.resetModules();
                                    delegateAdapter
                                            .addData(dataEntity);
                                    Logger.logWithTag("HomeFragment", "onError===>ACache get ASObjet");
                                } else {

                                    // No cache for this tab, so the loading view shows the failure
                                    // with the code passed to onFail.
                                    loadingView.showFailed(code);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onOtherRet(BaseEntity<DataEntity> obj, int code) {
                        try {
                            // Footer state 3 is kept for page 1; on a later page it is overridden
                            // with 1106 below.
                            delegateAdapter.setFooterState(3);
                            // A non-success return on page 1 shows cached data if any. Like
                            // onFail, it clears the list before adding the data.
                            if (pageNum == 1) {
                                dataEntity = (DataEntity) cache.getAsObject(
                                        cacheKey);
                                if (dataEntity != null) {
                                    delegateAdapter.resetModules();
                                    delegateAdapter
                                            .addData(dataEntity);
                                    Logger.logWithTag("HomeFragment", "onResponse===>ACache get ASObjet");

                                } else {
                                    // Shows the error using the response's ret value.
                                    loadingView.showError(false, obj.getRet());
                                }
                            } else {
                                delegateAdapter.setFooterState(1106);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onSuc(BaseEntity<DataEntity> obj) {
                        try {
                            // Only ret 0 is treated as data. Any other ret sets footer state 3 and
                            // leaves the list and the cursor unchanged.
                            if (obj.getRet() == 0) {
                                if (loadingView.isLoadingShown()) {
                                    loadingView.showContent();
                                }
                                // Footer 1104 if any of top, head or feed has items, else 1105.
                                // Here null and empty lists both count as having no items.
                                if ((obj.getData().getTop() != null && obj.getData().getTop().size() > 0)
                                        || (obj.getData().getHead() != null && obj.getData().getHead().size() > 0)
                                        || (obj.getData().getFeed() != null && obj.getData().getFeed().size() > 0)) {
                                    delegateAdapter.setFooterState(1104);
                                } else {
                                    delegateAdapter.setFooterState(1105);
                                }
                                // This empty-page branch needs all three lists to be non-null and
                                // empty on page 1. Example: top null with head and feed empty
                                // skips it, so the code below adds the data and updates the
                                // cursor.
                                if ((obj.getData().getTop() != null && obj.getData().getTop().size() == 0) && (obj.getData().getHead() != null && obj.getData().getHead().size() == 0) && (obj.getData().getFeed() != null && obj.getData().getFeed().size() == 0) && pageNum == 1) {
                                    loadingView.showContent();
                                    // Inside a channel, the parent fragment is cast to
                                    // ChannelFragment and asked whether it already shows content;
                                    // the empty view appears only if it does not.
                                    if (isInChannel) {
                                        ChannelFragment channelFragment =
                                                (ChannelFragment) HomeInfoFlowFragment.this.getParentFragment();
                                        if (!channelFragment.isContentShown()) {
                                            loadingView.showEmptyCentered(false);
                                        }
                                    } else {
                                        loadingView.showEmptyCentered(false);
                                    }
                                    // Returns before the cursor update, so cursor keeps its old
                                    // value.
                                    return;
                                }
                                loadingView.showContent();
                                // Page 1 replaces the list and the cached copy and rebuilds the
                                // float button; later pages only append.
                                if (pageNum == 1) {
                                    delegateAdapter.resetModules();
                                    delegateAdapter.addData(
                                            obj.getData());
                                    cache.put(cacheKey, obj.getData());
                                    // floatEntrance becomes null when the response has no ext;
                                    // otherwise it is built from the ext's float_btn.
                                    floatEntrance = obj.getData().getExt() == null ? null : FloatButtonHelper.createEntrance(
                                            obj.getData().getExt().getFloat_btn(),
                                            context);

                                    //在频道中时交给频道页显示浮窗
                                    if (isInChannel) {
                                        MyApplication.getBus().post(new FloatEntranceHolder(floatEntrance));
                                    } else {
                                        // Outside a channel, the button is shown in this
                                        // fragment's root view, cast to FrameLayout.
                                        FloatButtonHelper.showEntrance(floatEntrance, (FrameLayout) getView());
                                    }
                                } else {
                                    delegateAdapter.addData(obj.getData());
                                }
                                // The response cursor is used for the next request; pageNum itself
                                // is advanced only by the scroll listener.
                                cursor = obj.getData().getCursor(); //修改游标
                            } else {
                                delegateAdapter.setFooterState(3);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Must run before setupViews, which reads cache, and bindListeners, which uses adapter.
     */
    private void setupData() { //初始化数据
        resetPaging();
        adapter = new HomeInfoFlowAdapter(context);
        // setupViews reads this cache at once, and requestData's callbacks read and write it under
        // cacheKey.
        cache =
                DataCache.get(context);
    }

    public final void bindListeners() { //绑定监听器
        // The fragment itself handles pull-to-refresh through onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this); //下拉刷新

        //滑动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loads the next page only when scrolling stops with the last item visible, the
                // footer is in load-more state and no request is running. Example: with 25 items
                // and a last visible position of 24, 24 + 1 == 25 triggers it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastVisibleItemPosition() + 1 == delegateAdapter.getItemCount() && delegateAdapter.isFooterLoadMore() && !isLoading) {
                    // Set before requestData so that another idle event cannot start a second
                    // request for the same page.
                    isLoading = true;
                    pageNum++;
                    delegateAdapter.setFooterState(1103);
                    requestData();

                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

        //失败界面监听
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A retry keeps the current pageNum and cursor, so it repeats the page that
                // failed.
                loadingView.showLoading(false);
                requestData();
            }
        });

        loadingView.setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading(false);
                requestData();
            }
        });

        //适配器点击监听
        adapter.setListener(new HomeInfoFlowAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests with the current pageNum; unlike the scroll listener, it does not
                // advance the page.
                requestData();
            }
        });
    }

    private void setupViews() { //初始化视图

        //下拉刷新
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        if (isInChannel) {
            swipeRefreshLayout.setEnabled(false);
        }
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        layoutManager = new VirtualLayoutManager(context);
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);

        // The delegate adapter shares the RecyclerView's view pool and the layout manager.
        // ModuleDivider is given its sub-adapters so it can draw dividers between modules.
        delegateAdapter = new InfoFlowDelegateAdapter(context, recyclerView.getRecycledViewPool(),
                layoutManager); //创建适配器
        recyclerView.setAdapter(delegateAdapter);//设置适配器
        recyclerView.addItemDecoration(new ModuleDivider(context, delegateAdapter.getAdapters())); //添加分割线

        dataEntity = (DataEntity) cache.getAsObject(
                cacheKey);

        // Cached data counts only if its feed is non-empty; a null feed counts as empty. With usable
        // cache it is shown at once, then a page-1 refresh runs behind the spinner.
        if (dataEntity != null && dataEntity.getFeed() != null && dataEntity.getFeed().size() > 0) {
            Logger.log("dev===>使用本地缓存");
            // Cached data is shown scrolled to the top. The paging reset comes after it because
            // showData sets cursor from the cached data.
            showData(dataEntity, true);
            swipeRefreshLayout.setRefreshing(true);
            resetPaging();
            requestData();
        } else {
            Logger.log("dev===>请求网络数据");
            // Without usable cache, the first request uses the paging that setupData has already
            // reset.
            requestData();
        }
    }

    /**
     * Returns to the first page and a zero cursor; callers run this before requestData when they
     * want page 1.
     */
    public final void resetPaging() {
        pageNum = 1;
        cursor = 0;
    }

    @Override
    public void onFirstUserVisible() {
        // Registers only once, so repeated calls do not register twice; onDestroy unregisters.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        // The loading view shows before any data work; setupViews then replaces it with cached
        // data or leaves it for the request.
        loadingView.showLoading(false);
        Logger.log("initiald onFirstUserVisible start===>" + System.currentTimeMillis() + " " + HomeInfoFlowFragment.class.getName());
        setupData();
        setupViews();
        bindListeners();
        Logger.log("initiald onFirstUserVisible end===>" + System.currentTimeMillis() + " " + HomeInfoFlowFragment.class.getName());
    }


    /**
     * Stores the arguments under the keys that onCreate reads.
     */
    public static HomeInfoFlowFragment newInstance(int tabId, int channelId, boolean isInChannel) {
        Bundle args = new Bundle();
        HomeInfoFlowFragment fragment = new HomeInfoFlowFragment();
        args.putInt("tab_id", tabId);
        args.putInt("channel_id", channelId);
        args.putBoolean("is_in_channel", isInChannel);
        fragment.setArguments(args);
        return fragment;
    }

    public final void showData(DataEntity data, boolean isScrollToTop) {
        // Adds data through addDataEntity, unlike the callbacks, which call resetModules and then
        // addData; then sets footer state 4.
        delegateAdapter.addDataEntity(data);
        delegateAdapter.setFooterState(4);
        if (isScrollToTop) {
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
        // The cursor comes from the data shown, so the next request continues from it unless
        // resetPaging runs first.
        cursor = data.getCursor();
        if (loadingView.isLoadingShown()) {
            loadingView.showContent();
        }
    }

    @Override
    public FloatEntrance getFloatEntrance() {
        // Returns the entrance set by the last page-1 success; a response without ext sets it to
        // null.
        return floatEntrance;
    }


}
