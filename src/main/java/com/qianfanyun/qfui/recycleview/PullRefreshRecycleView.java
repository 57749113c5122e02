/*
 * Hosts a RecyclerView inside a SwipeRefreshLayout and drives paging through the adapter and a
 * listener. A request is made on pull, after resetting to page 1, or when the adapter's footer is
 * in its loading state and the list cannot scroll further down. The loading flag blocks a second
 * request until the caller answers with addData or showLoadMoreFailed. initAdapter must be called
 * before any answer arrives, because the answers use the adapter directly.
 */
package com.qianfanyun.qfui.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.qianfanyun.qfui.recycleview.adapter.BaseQuickAdapter;

import java.util.List;

import recycler.loadmore.FooterLoadMoreView;

/**
 * Paged list with pull-to-refresh and load-more. The listener is asked for a page (page number,
 * page size) on refresh and when the list is scrolled to its loading footer; addData adds the
 * page that came and moves to the next one.
 */
public class PullRefreshRecycleView extends FrameLayout {
    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private BaseQuickAdapter adapter;
    private OnLoadDataListener listener;
    /**
     * The next page to request, counting from one; only addData advances it.
     */
    private int mPage = 1;
    private int mPageSize = 10;
    /**
     * True from a request until addData or showLoadMoreFailed, so pull and scroll cannot start
     * overlapping requests.
     */
    private boolean loading;

    public PullRefreshRecycleView(Context context) {
        this(context, null);
    }

    public PullRefreshRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull while a load is pending is dropped and its spinner hidden, so the pending
                // page number is not reset under it.
                if (loading) {
                    refreshLayout.setRefreshing(false);
                    return;
                }
                resetPage();
                load();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // The footer must be in its loading status, so nothing loads until the caller
                // calls showLoadMoreFooter. canScrollVertically(1) being false means the end is
                // reached. Example: once page 1 has arrived and the loading footer is shown,
                // scrolling to the end requests page 2.
                if (adapter != null && adapter.isLoadingMore() && !loading && !view.canScrollVertically(1)) {
                    load();
                }
            }
        });
    }

    private void load() {
        if (listener != null) {
            // Without a listener nothing is requested, and loading stays false.
            loading = true;
            listener.onLoadData(mPage, mPageSize);
        }
    }

    public void initAdapter(BaseQuickAdapter adapter, OnLoadDataListener listener) {
        this.adapter = adapter;
        this.listener = listener;
        // Every adapter gets a fresh footer here, so its item count includes one footer row from
        // the start.
        adapter.setLoadMoreView(new FooterLoadMoreView());
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /** Adds the page that came (the first page replaces the list) and moves to the next page. */
    @SuppressWarnings("unchecked")
    public void addData(List data) {
        loading = false;
        refreshLayout.setRefreshing(false);
        // Page 1 replaces the list, and null gives an empty list. A null later page adds nothing
        // but still advances the page.
        if (mPage == 1) {
            adapter.setNewData(data);
        } else if (data != null) {
            adapter.addData(data);
        }
        // Advances even for an empty page; the caller decides when to show the no-more footer.
        mPage++;
    }

    public void showLoadMoreFailed() {
        loading = false;
        refreshLayout.setRefreshing(false);
        // The page number stays the same, so the next request retries it. The fail status is not
        // the loading one, so scrolling will not load again until the loading footer is shown.
        adapter.showLoadMoreFailFooter();
    }

    public void resetPage() {
        // Only the counter is reset; the list is replaced when the next page 1 reaches addData.
        mPage = 1;
    }

    public int getmPage() {
        return mPage;
    }

    public void setmPageSize(int pageSize) {
        this.mPageSize = pageSize;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshLayout.setEnabled(enabled);
    }

    public interface OnLoadDataListener {
        void onLoadData(int page, int pageSize);
    }
}
