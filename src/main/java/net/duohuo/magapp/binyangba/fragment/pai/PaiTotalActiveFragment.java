/*
 * Deprecated list screen that sets up a pull-to-refresh RecyclerView with a PaiTotalActiveAdapter
 * when the fragment is first lazily loaded. A pull-to-refresh, an idle scroll that reaches the
 * last item, and message 1204 from the adapter's handler all lead to startLoading. startLoading
 * blocks further scroll-triggered loads and shows the loading view on the first load. Paging
 * events from the bus update the adapter's follow state. onDestroy removes pending messages, drops
 * the handler and adapter, and unregisters from the bus.
 */
package net.duohuo.magapp.binyangba.fragment.pai;

import android.os.Handler;
import android.os.Message;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import app.util.Logger;

import app.event.PageState;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseLazyFragment;
import net.duohuo.magapp.binyangba.fragment.pai.adapter.PaiTotalActiveAdapter;

@Deprecated
public class PaiTotalActiveFragment extends BaseLazyFragment {
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private PaiTotalActiveAdapter adapter;
    /**
     * Reset to 1 on pull-to-refresh.
     */
    private int page;
    private LinearLayoutManager layoutManager;



    /**
     * Gates the scroll-triggered load; startLoading sets it false so that a second idle scroll
     * does not start another load.
     */
    private boolean canLoadMore = true;
    /**
     * While true, startLoading shows the full loading view.
     */
    private boolean firstLoad = true;



    @Override
    public int getLayoutId() {
        return R.layout.fragment_paitotalhactive;
    }


    @Override
    public void init() {

    }


    @Override
    public void lazyLoad() {
        // Registration happens here rather than in init, so bus events arrive only after the
        // adapter exists; onEventMainThread dereferences the adapter.
        MyApplication.getBus().register(this);
        setupRecyclerView();
        startLoading();
    }

    private void startLoading() {
        canLoadMore = false;

        if (firstLoad) {
            loadingView.showLoading(false);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending 1204 messages are removed first, so the handler cannot call startLoading after
        // the adapter and views are torn down.
        handler.removeMessages(1204);
        handler = null;
        adapter = null;
        layoutManager = null;
        recyclerView.setAdapter(null);
        MyApplication.getBus().unregister(this);//解注册
    }

    /**
     * Only pages reported as having more data reach the adapter, together with their page size and
     * current page.
     */
    public void onEventMainThread(PageState pager) {
        Logger.debug("onEventMainThread", "total active: " + pager.isHasMore());
        if (pager.isHasMore()) {
            adapter.setFollowState(pager.getPageSize(), pager.getCurrentPage());
        }
    }

    private void setupListeners() {
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Footer state 5 goes to the adapter before each load, whether the load comes from
                // refresh, from scrolling or from the handler.
                adapter.setFooterState(5);
                page = 1;
                startLoading();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Example: with 21 items in the adapter, a load starts only when position 20 is
                // visible, scrolling has stopped and canLoadMore is true.
                if (lastVisibleItem + 1 == adapter.getItemCount() && newState == RecyclerView.SCROLL_STATE_IDLE
                        && canLoadMore) {
                    adapter.setFooterState(5);
                    startLoading();
                }
            }
        });

    }



    /**
     * Code 1204 is the only message handled; any other what value does nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1204:
                    startLoading();
                    adapter.setFooterState(5);
                    break;

            }
        }
    };

    public void setupRecyclerView() {
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        // Passing the handler lets the adapter trigger startLoading through message 1204.
        adapter = new PaiTotalActiveAdapter(getContext(), handler);
        recyclerView.setAdapter(adapter);
        setupListeners();
    }
}
