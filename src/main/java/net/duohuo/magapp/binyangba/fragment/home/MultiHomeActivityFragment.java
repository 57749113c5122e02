/*
 * Shows a paged feed of activity modules for one home tab in a RecyclerView with pull-to-refresh,
 * backed by a disk cache for each tab. On first visibility it reads the tab, channel, city and
 * paging values from its arguments and builds the VirtualLayoutManager and adapter. It then shows
 * any cached feed and requests fresh data. Each reload path (swipe, scroll to top, bus event,
 * retry, reaching the list end) calls fetchData with the shared page and lastTime fields. The
 * response callback clears the list and rewrites the cache on page 1, appends on later pages, and
 * moves lastTime to the server cursor.
 */
package net.duohuo.magapp.binyangba.fragment.home;

import android.widget.FrameLayout;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;
import com.qianfanyun.skinlibrary.bean.config.Module;

import app.util.Logger;
import app.network.ApiClient;
import app.util.DataCache;

import app.api2.HomeApi;
import app.floatentry.FloatEntranceHolder;
import app.floatentry.FloatPlaceholder;
import app.floatbutton.FloatButtonHelper;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseColumnFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.home.HomeActivitysEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.fragment.adapter.HomeActivityAdapterNew;
import net.duohuo.magapp.binyangba.fragment.channel.ChannelFragment;

import retrofit2.Call;

public class MultiHomeActivityFragment extends BaseColumnFragment {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayout swiperefreshlayout;

    /**
     * Obtained in onFirstVisible and null until then, so removeCache does nothing before the
     * fragment is first shown.
     */
    public DataCache cache;

    public int tabId;
    public int channelId;
    public String city = "";
    /**
     * Built in setupViews as "homeActivity" plus tabId, so tab 5 uses "homeActivity5" and each tab
     * keeps its own cached first page.
     */
    public String cacheKey;
    /**
     * Next page to request: resetPaging sets it to 1, scroll loading increments it, and onFail
     * steps it back when a later page fails.
     */
    public int page = 1;
    /**
     * Cursor sent with each request; onSuc sets it from the response cursor and resetPaging sets
     * it back to 0 for a fresh first page.
     */
    public int lastTime;
    public VirtualLayoutManager layoutManager;
    public HomeActivityAdapterNew adapter;
    /**
     * True while a request is in flight: fetchData sets it and onAfter clears it. Because it
     * starts as true, scroll loading stays off until the first response arrives.
     */
    public boolean loading = true;


    /**
     * When true, pull-to-refresh stays disabled and the float entrance is posted to the parent
     * over the bus instead of being shown in this fragment.
     */
    public boolean inChannel;

    @Override
    public void removeCache() {
        if (cache != null) {
            cache.remove(cacheKey);
        }
    }

    @Override
    public void onDestroy() {
        MyApplication.getBus().unregister(this);
        super.onDestroy();
    }

    /**
     * Bus handler, active between registration in onFirstVisible and unregistration in onDestroy;
     * each FloatPlaceholder event reloads page 1.
     */
    public void onEvent(FloatPlaceholder placeholder) {
        resetPaging();
        fetchData(tabId, channelId, city, page, lastTime);
    }

    @Override
    public void scrollToTopAndRefresh() {
        if (null != recyclerView) {
            int first = layoutManager.findFirstVisibleItemPosition();
            // 如果第一个可见的元素位置大于 20 则直接滚动到 20 再平滑滚动到顶部
            if (first > 20) {
                recyclerView.scrollToPosition(20);
            }
            recyclerView.smoothScrollToPosition(0);
            // A reload is scheduled only when no refresh is already spinning, so repeated calls
            // don't queue several requests; the fetch runs 1000 ms later.
            if (!swiperefreshlayout.isRefreshing()) {
                swiperefreshlayout.setRefreshing(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resetPaging();
                        fetchData(tabId, channelId, city, page, lastTime);
                    }
                }, 1000);
            }
        }
    }

    @Override
    public void smoothScrollToTopAndRefresh() {
        if (null != recyclerView) {
            int first = layoutManager.findFirstVisibleItemPosition();
            // 如果第一个可见的元素位置大于 20 则直接滚动到 20 再平滑滚动到顶部
            if (first > 20) {
                recyclerView.scrollToPosition(20);
            }
            recyclerView.smoothScrollToPosition(0);
            if (!swiperefreshlayout.isRefreshing()) {
                swiperefreshlayout.setRefreshing(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resetPaging();
                        fetchData(tabId, channelId, city, page, lastTime);
                    }
                }, 1000);
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_homeactivity;
    }

    @Override
    public FloatEntrance getFloatEntrance() {
        return floatEntrance;
    }

    public MultiHomeActivityFragment() {
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    fetchData(tabId, channelId, city, page, lastTime);
                }
            }
        };
    }

    /**
     * 初始化
     */
    @Override
    public void init() {
        Logger.log("MultiHomeActivityFragment", "init");
    }

    /**
     * 第一次可见时初始化
     */
    @Override
    public void onFirstVisible() {
        // The check keeps a repeated call from registering the fragment with the bus twice.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        Logger.log("MultiHomeActivityFragment", "onFirstUserVisible");
        loadingView.showLoading(false);
        cache = DataCache.getInstance(context);
        setupViews();
        initListeners();
        // setupViews has to run first, because it sets cacheKey and the adapter that
        // loadCachedData and fetchData rely on.
        loadCachedData();
    }

    /**
     * 给View设置一些数据
     */
    private void setupViews() {
        if (getArguments() != null) {
            tabId = getArguments().getInt("tab_id", 0);
            channelId = getArguments().getInt("channel_id", 0);
            inChannel = getArguments().getBoolean("is_in_channel");
            city = getArguments().getString("city", "");
            // Defaults to 0 when absent, not the 1 that resetPaging uses; when there is no cached
            // feed, loadCachedData sends this value unchanged.
            page = getArguments().getInt("page", 0);
            lastTime = getArguments().getInt("last_time", 0);
        }
        cacheKey = "homeActivity" + tabId;
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swiperefreshlayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        // Inside a channel, the swipe gesture stays off for good, because onScrolled only toggles
        // it when inChannel is false.
        if (inChannel) {
            swiperefreshlayout.setEnabled(false);
        }
        layoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HomeActivityAdapterNew(context, recyclerView.getRecycledViewPool(), layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View getScrollView() {
        return null;
    }


    /**
     * 初始化所有的监听器
     */
    public final void initListeners() {
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                lastTime = 0;
                fetchData(tabId, channelId, city, page, lastTime);
            }
        });

        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading(false);
                fetchData(tabId, channelId, city, page, lastTime);
            }
        });
        loadingView.setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading(false);
                fetchData(tabId, channelId, city, page, lastTime);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The position is made one-based so it can be compared with the count: with 30
                    // items and the last visible index at 29, last is 30 and equals count.
                    int last = layoutManager.findLastVisibleItemPosition() + 1;
                    int count = adapter.getItemCount();
                    // Another page is requested only when the adapter's footer is in load-more
                    // mode and no request is running, which stops duplicate page requests.
                    if ((last == count) && adapter.isFooterLoadMore() && !loading) {
                        loading = true;
                        page++;
                        // 底部显示加载中
                        adapter.setFooterState(1103);
                        fetchData(tabId, channelId, city, page, lastTime);
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!inChannel) {
                    // Pull-to-refresh is enabled only while item 0 is fully visible, so the swipe
                    // gesture doesn't take over scrolling inside the list.
                    swiperefreshlayout.setEnabled(layoutManager.findFirstCompletelyVisibleItemPosition() == 0);
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    public final void resetPaging() {
        page = 1;
        lastTime = 0;
    }

    public final void loadCachedData() {
        // 旧格式的缓存无法转换，先清除
        if (cache.getAsObject(cacheKey) instanceof HomeActivitysEntity) {
            cache.clear();
        }
        ModuleDataEntity.DataEntity cacheEntity = (ModuleDataEntity.DataEntity) cache.getAsObject(cacheKey);
        // With a non-empty cached feed, the spinner shows while page 1 is fetched again. Otherwise
        // the request uses page and lastTime as they were read from the arguments.
        if (null != cacheEntity && null != cacheEntity.getFeed() && cacheEntity.getFeed().size() > 0) {
            Logger.print("");
            updateView(cacheEntity, true);
            swiperefreshlayout.setRefreshing(true);
            resetPaging();
            fetchData(tabId, channelId, city, page, lastTime);
        } else {
            Logger.print("");
            fetchData(tabId, channelId, city, page, lastTime);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_homeactivity;
    }

    @Override
    public void applySkin(Module topBarModule) {

    }

    public static MultiHomeActivityFragment newInstance(Bundle bundle) {
        MultiHomeActivityFragment fragment = new MultiHomeActivityFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The keys must match the ones setupViews reads back.
     */
    public static MultiHomeActivityFragment createWithArgs(int tabId, int channelId, boolean inChannel, String city, int page, int lastTime) {
        Bundle bundle = new Bundle();
        bundle.putInt("tab_id", tabId);
        bundle.putInt("channel_id", channelId);
        bundle.putBoolean("is_in_channel", inChannel);
        bundle.putString("city", city);
        bundle.putInt("page", page);
        bundle.putInt("last_time", lastTime);
        return newInstance(bundle);
    }

    public final void fetchData(int tabId, int channelId, String city, int page, int lastTime) {
        loading = true;
        // Inside the callback, page and the other parameter names refer to this call's arguments,
        // so checks such as page == 1 test the page this request asked for. Fields are changed
        // through MultiHomeActivityFragment.this.
        ApiClient.create(HomeApi.class).getTabDataByChannel(tabId, channelId, page, lastTime, city).enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {

            @Override
            public void onAfter() {
                try {
                    // Clearing loading here lets reaching the list end trigger the next page
                    // again; exceptions are printed and swallowed.
                    loading = false;
                    swiperefreshlayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int errorNo) {
                try {
                    // A failed refresh or next page keeps the list shown; the next scroll asks for the page again
                    if (loadingView.isShowing()) {
                        // If the loading view is still up, nothing has been shown yet, so the
                        // failed screen appears; its retry click refetches with the current
                        // fields.
                        loadingView.showFailed(false, errorNo);
                    } else if (page > 1) {
                        MultiHomeActivityFragment.this.page--;
                        adapter.setFooterState(1104);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> data, int errorNo) {
                try {
                    // On page 1 this shows the cached feed if there is one, otherwise it leaves
                    // the loading view up; later pages are left as they are.
                    if (cache.getAsObject(cacheKey) instanceof HomeActivitysEntity) {
                        cache.clear();
                    }
                    ModuleDataEntity.DataEntity cacheEntity = (ModuleDataEntity.DataEntity) cache.getAsObject(cacheKey);
                    if (page == 1) {
                        if (null != cacheEntity) {
                            updateView(cacheEntity, false);
                        } else {
                            loadingView.showLoading(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> data) {
                try {
                    loadingView.showContent();
                    if (data.getRet() == 0) {
                        // 有数据时底部显示加载完成，否则显示没有更多
                        if ((null != data.getData().getTop() && data.getData().getTop().size() > 0)
                                || (null != data.getData().getHead() && data.getData().getHead().size() > 0)
                                || (null != data.getData().getFeed() && data.getData().getFeed().size() > 0)) {
                            adapter.setFooterState(1104);
                        } else {
                            adapter.setFooterState(1105);
                        }
                        // This applies only when all three lists are present and empty on page 1.
                        // Inside a channel, the empty view appears only if the parent shows no
                        // content. The return skips caching and the float entrance.
                        if (null != data.getData().getTop() && data.getData().getTop().size() == 0
                                && null != data.getData().getHead() && data.getData().getHead().size() == 0
                                && null != data.getData().getFeed() && data.getData().getFeed().size() == 0
                                && page == 1) {
                            loadingView.showContent();
                            if (inChannel) {
                                if (!((ChannelFragment) getParentFragment()).isContentShown()) {
                                    loadingView.showEmptyCentered(false);
                                }
                            } else {
                                loadingView.showEmptyCentered(false);
                            }
                            return;
                        }
                        loadingView.showContent();
                        // The next request continues from this cursor.
                        MultiHomeActivityFragment.this.lastTime = data.getData().getCursor();
                        int size = data.getData().getFeed().size();
                        if (page == 1) {
                            // Page 1 replaces the adapter contents; later pages are appended by
                            // addData below.
                            adapter.clear();
                            if (size == 0) {
                                loadingView.showEmptyResource(R.mipmap.icon_empty, "这两天没有活动安排哦，敬请期待~");
                            }
                            // Only page 1 is cached, and it is what loadCachedData shows on the
                            // next first visibility.
                            cache.put(cacheKey, data.getData());
                            // The float entrance is rebuilt from each page-1 response and kept for
                            // getFloatEntrance.
                            floatEntrance = FloatButtonHelper.createEntrance(data.getData().getExt().getFloat_btn(), context);
                            if (inChannel) {
                                MyApplication.getBus().post(new FloatEntranceHolder(floatEntrance));
                            } else {
                                FloatButtonHelper.showEntrance(floatEntrance, (FrameLayout) getView());
                            }
                        }
                        adapter.addData(data.getData());
                    } else {
                        // Same handling as onOtherRet: drop the old cache format, then on page 1
                        // fall back to the cached feed or keep loading.
                        if (cache.getAsObject(cacheKey) instanceof HomeActivitysEntity) {
                            cache.clear();
                        }
                        ModuleDataEntity.DataEntity cacheEntity = (ModuleDataEntity.DataEntity) cache.getAsObject(cacheKey);
                        if (page == 1) {
                            if (null != cacheEntity) {
                                updateView(cacheEntity, false);
                            } else {
                                loadingView.showLoading(false);
                            }
                        }
                    }
                    if (null != swiperefreshlayout) {
                        swiperefreshlayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Switches the loading view to content only when it is showing.
     */
    public final void updateView(ModuleDataEntity.DataEntity entity, boolean isReload) {
        if (loadingView.isShowing()) {
            loadingView.showContent();
        }
    }


}
