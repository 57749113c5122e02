/*
 * Shows a paged post feed in a pull-to-refresh list with two feed types, loaded from TopicSideApi.
 * init builds the views and listeners, registers on the app event bus and starts the first load.
 * Each load reads type, page and cursor from the adapter, and its callbacks write the data and a
 * footer state back into it. The shared loading flag keeps the scroll listener from asking for
 * another page while a request is running. Bus events either patch single items (likes, replies,
 * removals) or start a full refresh, and onDestroy releases ad views and unregisters from the bus.
 */
package net.duohuo.magapp.binyangba.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.google.android.material.tabs.TabLayout;
import com.qianfanyun.skinlibrary.bean.config.Module;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import app.network.ApiClient;
import app.util.AdBannerHelper;

import app.api2.TopicSideApi;
import app.model.bean.AdapterHolder;
import app.model.bean.ReplyPosition;
import app.model.bean.SelectionState;
import app.event.upload.StateEvent;
import app.event.upload.UploadPaiSuccessEvent;
import app.event.ScrollOffsetHolder;
import app.event.EndMarkerItem;
import app.event.PositionEvent;
import app.gift.callback.OnCenterDoubleClickListener;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowGdtAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.delegateadapter.PaiDelegateAdapter;
import net.duohuo.magapp.binyangba.base.BaseHomeFragment;
import net.duohuo.magapp.binyangba.base.module.BaseQfDelegateAdapter;
import net.duohuo.magapp.binyangba.base.module.ModuleDivider;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.cmd.UpdateUserInfoEvent;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.entity.pai.ViewState;
import net.duohuo.magapp.binyangba.wedgit.MainTabBar.MainTabBar;
import net.duohuo.magapp.binyangba.wedgit.QFSwipeRefreshLayout;

import retrofit2.Call;

public class PaiCustomFragment extends BaseHomeFragment {

    @BindView(R.id.swipeRefreshLayout)
    public QFSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.mainTabBar)
    public MainTabBar mainTabBar;

    /**
     * Kept as a field so the scroll-to-top methods and the bus handlers run the same refresh path
     * as a swipe; it is null until initView runs.
     */
    public SwipeRefreshLayout.OnRefreshListener refreshListener;

    /**
     * adapter and layoutManager stay null until initView, so nothing may use them before init.
     */
    public PaiDelegateAdapter adapter;
    public TopicSideApi api = ApiClient.create(TopicSideApi.class);
    public VirtualLayoutManager layoutManager;
    /**
     * Set true at the start of every loadData and false in onAfter; only the scroll listener
     * checks it, while refreshes and tab switches load regardless.
     */
    public boolean loading = false;


    @Override
    public void lazyLoad() {

    }

    @Override
    public void init() {
        // initView has to run first because it creates the adapter that the tab-mode check and
        // loadData use.
        initView();
        initEvents();
        // With tab mode 3 the feed starts on type 2 at position 0, offset 0, so the first request
        // asks for that type.
        if (ConfigHelper.getPaiTabMode(context) == 3) {
            adapter.updateFeedForType(2, 0, 0);
        }

        // The full-screen loading view covers only the first load; later loads report through the
        // list footer.
        loadingView.showLoading(true);
        loadData();
    }

    public final void initEvents() {
        // Paired with the unregister in onDestroy; the onEvent and onEventMainThread methods below
        // receive the posted events.
        MyApplication.getBus().register(this);
        mainTabBar.setOnCenterDoubleClickListener(new OnCenterDoubleClickListener() {
            @Override
            public void onCenterDoubleClick() {
                scrollToTopAndRefresh();
            }
        });
    }


    public final void initView() {
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The feed's ad views are released before the first page is loaded again.
                bindAdapter(adapter);
                // Order matters: loadData reads page and cursor from the adapter, so the reset
                // must come first for the request to use the reset values.
                refreshData();
                loadData();
            }
        };
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        recyclerView.setItemAnimator(null);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll callback and read when scrolling stops.
            public int lastVisibleIndex;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                adapter.getItemCount();
                // 滑动到最后一项时加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleIndex + 1 == adapter.getItemCount() && adapter.isFooterLoadMore() &&
                        !loading) {
                    // The next page loads only when scrolling has stopped on the last position
                    // (for example last visible index 19 with 20 items), the footer allows more
                    // and no request is running; the page is incremented first so loadData reads
                    // the new value.
                    adapter.incrementPage();
                    adapter.setFootState(1103);
                    loadData();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisibleIndex = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The layout manager and view pool must exist before the adapter, which takes both;
        // ModuleDivider then takes the adapter's sub-adapter list.
        layoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = recyclerView.getRecycledViewPool();
        adapter = new PaiDelegateAdapter(context, viewPool, layoutManager, getChildFragmentManager());
        ModuleDivider moduleDivider = new ModuleDivider(context, adapter.getAdapters());
        recyclerView.addItemDecoration(moduleDivider);

        recyclerView.setAdapter(adapter);
        adapter.setTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 selects feed type 1 and any other tab type 2; the first visible position
                // and its top offset go to updateFeedForType along with the type.
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                boolean update;
                if (tab.getPosition() == 0) {
                    update = adapter.updateFeedForType(1, firstPosition, getViewTop(firstPosition));
                } else {
                    update = adapter.updateFeedForType(2, firstPosition, getViewTop(firstPosition));
                }
                // On true the list moves back to position headCount-1 if it was at or past it
                // (headCount 3, first visible 5 scrolls to 2), and loadData(true) fetches the new
                // type; otherwise, if the list was past the head items, the position and offset
                // from getCurrentState are restored.
                if (update) {
                    if (firstPosition >= adapter.getHeadCount() - 1) {
                        layoutManager.scrollToPositionWithOffset(adapter.getHeadCount() - 1, 0);
                    }
                    adapter.setFootState(1107);
                    loadData(true);
                } else {
                    if (firstPosition >= adapter.getHeadCount()) {
                        ViewState currentState = adapter.getCurrentState();
                        layoutManager.scrollToPositionWithOffset(currentState.getPosition(), currentState.getOffset());
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        adapter.setOnFooterClickListener(new BaseQfDelegateAdapter.OnFooterClickListener() {
            @Override
            public void onFooterClick(int code) {
                // Only footer code 1106, the state set after a failed load, retries; loadData
                // reads the page from the adapter again, so the retry asks for the same page.
                if (code == 1106) {
                    loadData();
                }
            }
        });
        loadingView.setOnFailedClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry from the full-screen failed view shows the loading view again and reloads
                // with showRetry false.
                loadingView.showLoading(true);
                loadData();
            }
        });
    }

    /**
     * Returns the pixel top of the view at that position, or 0 when that position has no laid-out
     * view.
     */
    public final int getViewTop(int position) {
        View view = layoutManager.findViewByPosition(position);
        return view != null ? view.getTop() : 0;
    }

    public final void refreshData() {
        adapter.reset();
    }

    public void loadData() {
        loadData(false);
    }

    /**
     * showRetry true, used on tab switches, sends a first-page failure to the adapter's retry
     * click listener instead of the full-screen failed view.
     */
    public void loadData(final boolean showRetry) {
        loading = true;

        // Type, page and cursor are captured as finals so the callbacks bind the result to the
        // type and page that were requested, even if the tab changes before the response arrives.
        final int currentType = adapter.getCurrentType();
        final int page = adapter.getPage();
        final int cursor = adapter.getCursor();

        api.fetchSideIndex(adapter.getCurrentType(), page, cursor).enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            @Override
            public void onAfter() {
                try {
                    // The null check covers unbind having already cleared swipeRefreshLayout
                    // before the response arrives.
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    loading = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> data) {
                try {
                    loadingView.dismissLoadingView();
                    // An empty top, head and feed sets footer 1105, any non-empty part sets 1104;
                    // on page 1 that type's feed is cleared before binding so a refresh replaces
                    // it, and the returned cursor is saved for that type.
                    boolean hasTop = data.getData().getTop() != null
                            && data.getData().getTop().size() > 0;
                    boolean hasHead = data.getData().getHead() != null
                            && data.getData().getHead().size() > 0;
                    boolean hasFeed = data.getData().getFeed() != null
                            && data.getData().getFeed().size() > 0;
                    if (!hasTop && !hasHead && !hasFeed) {
                        adapter.setFootState(1105);
                    } else {
                        adapter.setFootState(1104);
                    }
                    if (page == 1) {
                        adapter.clearFeed(currentType);
                        adapter.bindData(data.getData(), currentType);
                    } else {
                        adapter.bindData(data.getData(), currentType);
                    }
                    adapter.setCursorForType(data.getData().getCursor(), currentType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int errType) {
                try {
                    // Footer 1106 is set on every failure so the footer click can retry; only a
                    // first-page failure also shows a retry path, chosen by showRetry.
                    adapter.setFootState(1106);
                    if (page == 1) {
                        if (showRetry) {
                            adapter.setLoadingClickListener(errType, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadData(true);
                                }
                            });
                        } else {
                            loadingView.showFailed(true, errType);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> data, int errType) {
                loadingView.dismissLoadingView();
                // Footer 3 stays for a first-page result; later pages switch it to 1106 below, so
                // the footer click can retry them.
                adapter.setFootState(3);
                if (page == 1) {
                    if (showRetry) {
                        adapter.setLoadingClickListener(errType, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                loadData(true);
                            }
                        });
                    } else {
                        loadingView.showFailed(true, errType);
                    }
                } else {
                    adapter.setFootState(1106);
                }

            }
        });

    }

    @Override
    public void scrollToTopAndRefresh() {
        // Jumps to the top, shows the spinner and runs the refresh after 1000 ms; when a refresh
        // is already showing nothing is queued, so repeated taps do not stack refreshes.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
            if (!swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }

                    }
                }, 1000);

            }
        }

    }

    @Override
    public void onFirstVisible() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pai_custom;
    }

    @Override
    public void bindModule(Module module) {
        mainTabBar.bindModule(module);
    }

    @Override
    public void smoothScrollToTopAndRefresh() {
        // Returns early once unbind has cleared the views; otherwise it does the same delayed
        // refresh as scrollToTopAndRefresh, with a smooth scroll.
        if (recyclerView == null || swipeRefreshLayout == null)
            return;
        recyclerView.smoothScrollToPosition(0);
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }

                }
            }, 1000);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (mainTabBar != null) {
                // The avatar is redrawn on every resume, and the try keeps a failure there from
                // breaking onResume.
                mainTabBar.updateAvatar();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The feed's ad views are released on destroy, then the event-bus registration made in
        // initEvents is removed.
        bindAdapter(adapter);
        MyApplication.getBus().unregister(this);
    }

    public void onEvent(StateEvent stateEvent) {

    }

    /**
     * After a user info update only the tab bar avatar is redrawn.
     */
    public void onEvent(UpdateUserInfoEvent updateUserInfoEvent) {
        if (mainTabBar != null) {
            mainTabBar.updateAvatar();
        }
    }

    /**
     * Resets the loading view and runs the same refresh as a swipe, after redrawing the avatar;
     * skipped while refreshListener is still null.
     */
    public void onEventMainThread(EndMarkerItem endMarkerItem) {
        if (mainTabBar != null) {
            mainTabBar.updateAvatar();
        }
        if (refreshListener != null) {
            loadingView.reset();
            refreshListener.onRefresh();
        }
    }


    /**
     * Like state, added replies, removed feeds and removed replies are applied to the adapter by
     * position, without reloading.
     */
    public void onEvent(SelectionState selectionState) {
        adapter.setLiked(selectionState.getPosition(), selectionState.isSelected());
    }

    public void onEvent(ReplyPosition replyPosition) {
        adapter.addReply(replyPosition.getPosition(), replyPosition.getReply());
    }

    public void onEvent(PositionEvent pos) {
        adapter.removeFeedById(pos.getPosition());
    }

    public void onEvent(AdapterHolder adapterHolder) {
        adapter.removeReply(adapterHolder.getIndex(), adapterHolder.getCount());
    }

    /**
     * After a successful upload the list jumps to the top and reloads.
     */
    public void onEvent(UploadPaiSuccessEvent paiSuccessEvent) {
        scrollToTopAndRefresh();
    }

    /**
     * Same full refresh as the EndMarkerItem handler, without the avatar update.
     */
    public void onEventMainThread(ScrollOffsetHolder scrollOffsetHolder) {
        if (refreshListener != null) {
            loadingView.reset();
            refreshListener.onRefresh();
        }
    }

    /**
     * Clears the ad held by each feed ad adapter and drops its container; a null adapter is a
     * no-op.
     */
    public void bindAdapter(PaiDelegateAdapter adapter) {
        // Entries that are not InfoFlowGdtAdapter, have no item, or whose container holds no ad
        // are left untouched.
        if (adapter == null || adapter.getAdapters() == null) {
            return;
        }
        for (int i = 0; i < adapter.getAdapters().size(); i++) {
            if (adapter.getAdapters().get(i) instanceof InfoFlowGdtAdapter) {
                InfoFlowGdtAdapter gdtAdapter = (InfoFlowGdtAdapter) adapter.getAdapters().get(i);
                if (gdtAdapter.getItems() != null) {
                    ViewGroup adContainer = gdtAdapter.getItems().getViewGroup();
                    if (adContainer != null && AdBannerHelper.hasAd(adContainer)) {
                        AdBannerHelper.clearAd(adContainer);
                        gdtAdapter.getItems().setViewGroup(null);
                    }
                }
            }
        }
    }

    /**
     * Arguments are attached before the fragment is returned, so they are readable once it is
     * created.
     */
    public static PaiCustomFragment newInstance(Bundle args) {
        PaiCustomFragment fragment = new PaiCustomFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
