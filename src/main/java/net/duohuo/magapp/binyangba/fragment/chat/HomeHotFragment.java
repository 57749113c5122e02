/*
 * Shows a paged list of daily recommended items with pull-to-refresh and load-more on reaching the
 * bottom. initData builds the views and adapter, then requests page 1. Pull to refresh resets page
 * to 1, the scroll listener advances it, and requestPage handles every response for the page it
 * was given. The noMoreData flag gates paging: it starts true, is set true before each
 * scroll-triggered request, and becomes false only after a page returns at least 5 items. The
 * adapter receives the handler, whose message with what 1 re-requests the current page.
 */
package net.duohuo.magapp.binyangba.fragment.chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.Logger;

import app.network.ApiClient;

import java.util.ArrayList;
import java.util.List;

import app.api2.DailyRecommendApi;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.home.HomeHotEntity;
import net.duohuo.magapp.binyangba.fragment.adapter.HomeHotAdapter;

import retrofit2.Call;

public class HomeHotFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public HomeHotAdapter adapter;
    public LinearLayoutManager layoutManager;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * 1-based page number; after a scroll-triggered load it already holds the page being fetched,
     * so retries request that same page again.
     */
    public int page = 1;
    /**
     * Starts true, so no load-more happens until a first page with 5 or more items succeeds.
     */
    public boolean noMoreData = true;
    public List<HomeHotEntity> items = new ArrayList<>();
    /**
     * Passed to the adapter; a message with what 1 re-requests page, which after a failed
     * load-more is the page that failed.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                requestPage(page);
            }
        }
    };
    @Override
    public int getLayoutId() {
        return R.layout.fragment_layout_home;
    }
    public static HomeHotFragment newInstance() {
        // The bundle carries no values.
        Bundle args = new Bundle();
        HomeHotFragment fragment = new HomeHotFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void initData() {
        initViews();
        requestPage(page);
    }

    public final void initViews() {
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefreshlayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);


        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Refresh restarts at page 1; onSuc then clears the list and recomputes
                // noMoreData.
                page = 1;
                requestPage(page);
            }
        });
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Fires when scrolling stops with the last adapter position visible: with 10
                // items, a last visible index of 9 gives 9 + 1 == 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && ((lastVisiblePosition + 1) == adapter.getItemCount())) {
                    if (!noMoreData) {
                        // Set before the request so further idle events at the bottom don't start
                        // the same page again; onSuc clears it only if the page had 5 or more
                        // items.
                        noMoreData = true;
                        page++;
                        requestPage(page);
                        Logger.log("onScrollStateChanged==》", "到底啦");
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Tracked on every scroll, so the idle check has the latest last visible position.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Created after the scroll listener that reads it; the listener only reads it once
        // scrolling happens, by which point the adapter exists.
        adapter = new HomeHotAdapter(getContext(), items, handler);

        recyclerView.setAdapter(adapter);
    }



    public final void requestPage(int p) {
        DailyRecommendApi dailyRecommendApi = ApiClient.create(DailyRecommendApi.class);
        dailyRecommendApi.fetchDailyRecommend(p).enqueue(new QfCallback<BaseEntity<List<HomeHotEntity>>>() {
            @Override public void onFail(Call<BaseEntity<List<HomeHotEntity>>> call, Throwable t, int errorCode) {
                // Failures show the full-screen error only for page 1; a failed later page shows
                // the failed footer and leaves noMoreData true, so only the footer retries it.
                if (p == 1) {
                    loadingView.showFailedByCode(errorCode);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            // Retry reads the page field, not p.
                            requestPage(page);
                        }
                    });
                } else {
                    adapter.setState(3);
                }
            }

            @Override public void onAfter() {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override public void onSuc(BaseEntity<List<HomeHotEntity>> data) {
                loadingView.hideAll();
                int size = data.getData().size();
                // Page 1 replaces the list; an empty first page shows the centred empty view.
                if (p == 1) {
                    adapter.clearItems();
                    if (size == 0) {
                        loadingView.showEmptyCentered(false);
                    }
                }
                // Appends at the current end of the adapter.
                adapter.addItems(data.getData(), adapter.getItemCount());
                updateFooterState(data.getData().size());
                // A page of 3 items sets footer state 2 and stops paging; a page of 5 sets state 1
                // and lets the next bottom scroll load page + 1.
                if (size < 5) {
                    noMoreData = true;
                } else {
                    noMoreData = false;
                }
            }

            // Unlike onFail, a non-success ret shows the full-screen failure for any page and also
            // sets footer state 3.
            @Override public void onOtherRet(BaseEntity<List<HomeHotEntity>> data, int errorCode) {
                loadingView.hideAll();
                adapter.setState(3);
                loadingView.showFailedByCode(errorCode);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        requestPage(page);
                    }
                });
            }
        });
    }

    /**
     * Negative sizes match neither branch and leave the footer state unchanged.
     */
    public final void updateFooterState(int size) {
        if (size >= 5) {
            adapter.setState(1);
        } else if (size >= 0 && size < 5) {
            adapter.setState(2);
        }
    }

    public static void loadPage(HomeHotFragment fragment, int p) {
        fragment.requestPage(p);
    }

    public static int getPage(HomeHotFragment fragment) {
        return fragment.page;
    }

    /**
     * Returns the value just stored.
     */
    public static int setPage(HomeHotFragment fragment, int value) {
        fragment.page = value;

        return value;
    }

    /**
     * Post-increment: returns the old page, so page 2 returns 2 and leaves 3.
     */
    public static int nextPage(HomeHotFragment fragment) {
        return fragment.page++;
    }



    public static void updateFooterState(HomeHotFragment fragment, int size) {
        fragment.updateFooterState(size);
    }

    public static LinearLayoutManager getLayoutManager(HomeHotFragment fragment) {
        return fragment.layoutManager;
    }

    public static HomeHotAdapter getAdapter(HomeHotFragment fragment) {
        return fragment.adapter;
    }

    /**
     * Returns the flag just stored.
     */
    public static boolean setNoMoreData(HomeHotFragment fragment, boolean noMoreData) {
        fragment.noMoreData = noMoreData;
        return fragment.noMoreData;
    }

    public static boolean isNoMoreData(HomeHotFragment fragment) {
        return fragment.noMoreData;
    }
}
