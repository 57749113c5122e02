/*
 * Shows a paged information-flow list for one tab, filled first from a cached DataEntity and then
 * from the network. init reads the arguments set by newInstance, builds the RecyclerView and
 * adapter, shows any cached entity through updateAdapter, and then calls loadData. loadData
 * requests the current page and cursor. Page 1 results replace the adapter modules and are written
 * to a per-tab cache, later pages are appended, and page 1 failures fall back to the cache.
 * Pull-to-refresh, scroll-to-top, the FloatPlaceholder bus event and the scroll listener all call
 * loadData after resetting or advancing page and cursor, and loading and hasMore decide whether a
 * next-page request is made.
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
import net.duohuo.magapp.binyangba.fragment.channel.ChannelFragment;

import retrofit2.Call;

public class HomeForumHotFragment extends BaseColumnFragment {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Read from the fragment arguments in init; tabId also picks the cache key, and both ids go
     * into every request.
     */
    public int tabId;
    public int channelId;
    /**
     * When true, an empty page 1 checks the parent ChannelFragment before showing the empty view,
     * the float entrance is posted over the bus instead of shown here, and pull-to-refresh stays
     * disabled.
     */
    public boolean inChannel;

    /**
     * Page number sent to the server, starting at 1; page 1 means a full reload that replaces the
     * list, higher pages append to it.
     */
    public int page = 1;
    /**
     * Taken from each successful response and sent with the next request; reset to 0 whenever page
     * goes back to 1.
     */
    public int cursor = 0;
    /**
     * Cleared the first time scrolling goes idle, which also hides the loading view.
     */
    public boolean searchBarShown = true;
    /**
     * Set while a request is in flight and cleared in onAfter; while set, reaching the list end
     * does not request another page.
     */
    private boolean loading;
    /**
     * Set from the last response or the cached feed size; false stops the scroll listener from
     * requesting further pages.
     */
    private boolean hasMore = true;

    public VirtualLayoutManager layoutManager;
    public InfoFlowDelegateAdapter infoFlowAdapter;

    public DataEntity data;
    public DataCache dataCache;
    /**
     * Replaced in init by the base key with tabId appended, e.g. tab 7 uses forum_hot_cache_key7,
     * so each tab keeps its own cached entity.
     */
    public String cacheKey = "forum_hot_cache_key";

    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    @Override
    public void clearCache() {
        // dataCache is only assigned in init, so this does nothing before init has run.
        if (dataCache != null) {
            dataCache.remove(cacheKey);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in init, which checks isRegistered so the fragment is never
        // registered twice.
        MyApplication.getBus().unregister(this);
        super.onDestroy();
    }

    @Override
    public void scrollToTopAndRefresh() {
        try {
            if (recyclerView != null) {
                if (layoutManager.findFirstVisibleItemPosition() > 20) {
                    recyclerView.scrollToPosition(20);
                }
                recyclerView.scrollToPosition(0);

                // The reload only starts if no refresh is already showing, so repeated taps do not
                // queue several reloads; after one second page and cursor are reset and loadData
                // runs, and onAfter later stops the spinner.
                if (!swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(true);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            cursor = 0;
                            page = 1;
                            loadData();
                        }
                    }, 1000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void smoothScrollToTopAndRefresh() {
        try {
            if (recyclerView != null) {
                // When the list is far down it first jumps to position 20, so the animated scroll
                // to the top covers at most 20 items.
                if (layoutManager.findFirstVisibleItemPosition() > 20) {
                    recyclerView.scrollToPosition(20);
                }
                recyclerView.smoothScrollToPosition(0);
                // Same reset-and-reload sequence as scrollToTopAndRefresh, started only if no
                // refresh is showing.
                if (!swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(true);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            page = 1;
                            cursor = 0;
                            loadData();
                        }
                    }, 1000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutResId() {
        return swipeRefreshLayout.getMeasuredHeight();
    }

    @Override
    public void init() {
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        // Without arguments the ids keep their default 0 and inChannel stays false.
        if (getArguments() != null) {
            tabId = getArguments().getInt("tab_id");
            channelId = getArguments().getInt("channel_id");
            inChannel = getArguments().getBoolean("is_in_channel");
        }
        // Must be set before the cache read below so the per-tab key is used.
        cacheKey = "forum_hot_cache_key" + tabId;
        loadingView.showLoading(false);
        dataCache = DataCache.getInstance(context);
        // The adapter must exist before updateAdapter can show cached data.
        initRecyclerView();
        // A cached object of another type is treated as no cache.
        try {
            data = (DataEntity) dataCache.read(cacheKey);
        } catch (ClassCastException e) {
            data = null;
            e.printStackTrace();
        }
        // Cached content is shown at once with the refresh spinner on; loadData then replaces it
        // when the network answers.
        if (data != null) {
            swipeRefreshLayout.setRefreshing(true);
            updateAdapter();
        }
        loadData();
    }

    public final void loadData() {
        loading = true;
        // The stored select_name, or an empty string if none was saved, is sent along with tab,
        // channel, page and cursor.
        String selectName = PreferenceStore.getInstance().getString("select_name", "");
        ApiClient.create(HomeApi.class).getTabDataByChannel(tabId, channelId, page, cursor,selectName)
                .enqueue(new QfCallback<BaseEntity<DataEntity>>() {
                    @Override
                    public void onFail(Call<BaseEntity<DataEntity>> call, Throwable t, int errCode) {
                        try {
                            // On page 1 with no cache, a failure view is shown whose click
                            // restarts loading; with a cache, the cached entity is shown instead.
                            if (page == 1) {
                                data = (DataEntity) dataCache.read(cacheKey);
                                if (data == null) {
                                    loadingView.showFailed(false, errCode);
                                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            loadingView.showLoading(false);
                                            loadData();
                                        }
                                    });
                                } else {
                                    updateAdapter();
                                }
                            } else {
                                // A failed later page leaves the loaded items in place, changes
                                // the footer and rolls the page back, so the next scroll asks for
                                // it again.
                                infoFlowAdapter.setFooterState(1106);
                                page--;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onOtherRet(BaseEntity<DataEntity> data, int ret) {
                        try {
                            infoFlowAdapter.setFooterState(1106);
                            if (page == 1) {
                                HomeForumHotFragment.this.data = (DataEntity) dataCache.read(cacheKey);
                                if (HomeForumHotFragment.this.data == null) {
                                    loadingView.showFailed(false, data.getRet());
                                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            loadingView.showLoading(false);
                                            loadData();
                                        }
                                    });
                                } else {
                                    updateAdapter();
                                }
                            } else {
                                page--;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuc(BaseEntity<DataEntity> data) {
                        try {
                            // Success needs ret 0 and a data body; anything else goes to the cache
                            // fallback further down.
                            if (data.getRet() == 0 && data.getData() != null) {
                                // Any non-empty top, head or feed list counts as content: a
                                // response with 3 feed items and no top or head sets hasMore true,
                                // while one with all three lists empty sets it false.
                                if ((data.getData().getTop() != null && data.getData().getTop().size() > 0)
                                        || (data.getData().getHead() != null && data.getData().getHead().size() > 0)
                                        || (data.getData().getFeed() != null && data.getData().getFeed().size() > 0)) {
                                    infoFlowAdapter.setFooterState(1104);
                                    hasMore = true;
                                } else {
                                    infoFlowAdapter.setFooterState(1105);
                                    hasMore = false;
                                }
                                // Only an empty page 1 with all three lists present shows the
                                // empty view, and it returns without touching the adapter, cache
                                // or cursor; inside a channel the empty view is skipped when the
                                // parent ChannelFragment already shows content.
                                if (data.getData().getTop() != null && data.getData().getTop().size() == 0
                                        && data.getData().getHead() != null && data.getData().getHead().size() == 0
                                        && data.getData().getFeed() != null && data.getData().getFeed().size() == 0
                                        && page == 1) {
                                    loadingView.hide();
                                    if (inChannel) {
                                        ChannelFragment fragment = (ChannelFragment) getParentFragment();
                                        if (!fragment.isContentShown()) {
                                            loadingView.showEmptyCentered(false);
                                        }
                                    } else {
                                        loadingView.showEmptyCentered(false);
                                    }
                                    return;
                                }
                                loadingView.hide();
                                // Page 1 replaces all modules and overwrites the cache; later
                                // pages only append and are not cached.
                                if (page == 1) {
                                    infoFlowAdapter.resetModules();
                                    infoFlowAdapter.addDataEntity(data.getData());
                                    dataCache.write(cacheKey, data.getData());
                                    // The float button is built from the ext block; inside a
                                    // channel it is posted over the bus for the parent, otherwise
                                    // it is added to this fragment's root view, cast to
                                    // FrameLayout.
                                    if (null != data.getData().getExt()) {
                                        floatEntrance = FloatButtonHelper.createEntrance(data.getData().getExt().getFloat_btn(), context);
                                        if (inChannel) {
                                            MyApplication.getBus().post(new FloatEntranceHolder(floatEntrance));
                                        } else {
                                            FloatButtonHelper.showEntrance(floatEntrance, (FrameLayout) getView());
                                        }
                                    }

                                } else {
                                    infoFlowAdapter.addDataEntity(data.getData());
                                }
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingView.hide();
                                    }
                                }, 200);
                                // The next request continues from the cursor the server returned.
                                cursor = data.getData().getCursor();
                            } else {
                                infoFlowAdapter.setFooterState(1106);
                                // Only page 1 falls back to the cache or the failure view here.
                                if (page == 1) {
                                    HomeForumHotFragment.this.data = (DataEntity) dataCache.read(cacheKey);
                                    if (HomeForumHotFragment.this.data == null) {
                                        loadingView.showFailed(false, data.getRet());
                                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                loadingView.showLoading(false);
                                                loadData();
                                            }
                                        });
                                    } else {
                                        updateAdapter();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAfter() {
                        try {
                            // Clears loading and stops any running spinner once the request ends,
                            // which lets the scroll listener request the next page again.
                            loading = false;
                            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public View getScrollView() {
        return null;
    }

    /**
     * Uses the bound recyclerView and swipeRefreshLayout, so it must run after view binding.
     */
    public final void initRecyclerView() {
        layoutManager = new VirtualLayoutManager(context);
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter shares the RecyclerView's view pool and layout manager; ModuleDivider takes
        // the adapter's sub-adapters to place the separators between modules.
        infoFlowAdapter = new InfoFlowDelegateAdapter(context, recyclerView.getRecycledViewPool(), layoutManager);
        recyclerView.setAdapter(infoFlowAdapter);
        recyclerView.addItemDecoration(new ModuleDivider(context, infoFlowAdapter.getAdapters()));
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                cursor = 0;
                loadData();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll and compared with the item count when scrolling stops.
            public int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (searchBarShown && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    loadingView.hide();
                    searchBarShown = false;
                    Logger.log("ForumFragment", "hideSearchBarScrollStateChanged");
                }

                // Load the next page once the last item has been reached
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !loading && hasMore && (lastVisiblePosition + 1 == infoFlowAdapter.getItemCount())) {
                    // page is advanced before loadData reads it, and the footer is set to 1103
                    // while that request runs.
                    ++page;
                    loadData();
                    infoFlowAdapter.setFooterState(1103);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // Outside a channel, pull-to-refresh works only while the first item is fully
                // visible; inside a channel it stays disabled, as set below.
                if (!inChannel) {
                    swipeRefreshLayout.setEnabled(layoutManager.findFirstCompletelyVisibleItemPosition() == 0);
                }
            }
        });
        if (inChannel) {
            swipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * Shows the cached entity in place of the list; expects data to be non-null.
     */
    public final void updateAdapter() {
        // Resets the modules before adding, so the cached entity replaces the list rather than
        // extending it; hasMore then follows the cached feed size, with a null feed counted as 0.
        loadingView.hide();
        infoFlowAdapter.resetModules();
        infoFlowAdapter.addData(data);
        setLoadStatus(data.getFeed() == null ? 0 : data.getFeed().size());
    }

    // A full page holds at least 10 items
    public final void setLoadStatus(int backCount) {
        // For example 10 or more cached feed items set footer 1104 and keep paging on, while 4
        // items set footer 1105 and stop it; a negative count changes nothing.
        if (backCount >= 10) {
            infoFlowAdapter.setFooterState(1104);
            hasMore = true;
        } else if (backCount >= 0 && backCount < 10) {
            infoFlowAdapter.setFooterState(1105);
            hasMore = false;
        }
    }

    /**
     * Received through the bus registered in init; reloads the list from page 1.
     */
    public void onEvent(FloatPlaceholder event) {
        resetPaging();
        loadData();

    }

    public final void resetPaging() {
        this.cursor = 0;
        this.page = 1;
    }

    /**
     * Stores the ids and the channel flag under the keys that init reads back.
     */
    public static HomeForumHotFragment newInstance(int id, int channelId, boolean inChannel) {
        Bundle bundle = new Bundle();
        bundle.putInt("tab_id", id);
        bundle.putInt("channel_id", channelId);
        bundle.putBoolean("is_in_channel", inChannel);
        HomeForumHotFragment fragment = new HomeForumHotFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_forum_hot;
    }

    @Override
    public void applyModule(Module module) {
    }

    @Override
    public void onLazyLoad() {
    }

    @Override
    public FloatEntrance getFloatEntrance() {
        return floatEntrance;
    }
}
