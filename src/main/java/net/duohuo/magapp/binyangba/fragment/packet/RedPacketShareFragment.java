/*
 * Shows red packet share records as a paged list in a RecyclerView under a SwipeRefreshLayout,
 * fetched from RedPacketApi.fetchPacketRecord by sortType and page. initData builds the adapter,
 * wires the refresh and scroll listeners, registers on the app bus and requests the first page.
 * Pull-to-refresh, the ScrollOffsetHolder bus event and handler message 1 all set page to 1 before
 * calling requestPage, while the scroll listener raises page to load more. Each response replaces
 * the adapter data on page 1 and appends to it on later pages, then sets hasMore and the footer
 * state from the list size. The handler is passed to the adapter, and its messages change sortType
 * or repeat a request.
 */
package net.duohuo.magapp.binyangba.fragment.packet;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import app.api2.RedPacketApi;
import app.event.ScrollOffsetHolder;

import app.network.ApiClient;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.packet.RedPacketShareEntity;
import net.duohuo.magapp.binyangba.fragment.adapter.RedPacketShareAdapter;
import net.duohuo.magapp.binyangba.wedgit.LoadingView;

import retrofit2.Call;

public class RedPacketShareFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * One-based page number sent with each request; requestPage reads it, so callers set it before
     * calling.
     */
    public int page = 1;
    public RedPacketShareAdapter adapter;
    /**
     * False while a request is in flight and set back to true in onAfter; the scroll listener
     * loads another page only when it is true.
     */
    public boolean loading;
    /**
     * Set from the size of the last response; the scroll listener needs it true to ask for the
     * next page.
     */
    public boolean hasMore = false;
    /**
     * Alternates between 1 and 2 through handler message 1, and is also handed to the adapter with
     * first-page data.
     */
    public int sortType = 1;
    /**
     * Kept as a field so the scroll listener can read the last visible position.
     */
    public LinearLayoutManager layoutManager;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, so
     * messages are handled there.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1: {
                    // switch between the two sort types and reload from the first page
                    if (sortType == 1) {
                        sortType = 2;
                    } else {
                        sortType = 1;
                    }
                    page = 1;
                    requestPage();
                    break;
                }
                // Repeats the request with page and sortType unchanged.
                case 1103: {
                    requestPage();
                    break;
                }
            }
        }
    };

    /**
     * The arguments bundle is empty; the fragment reads nothing from it.
     */
    public static RedPacketShareFragment newInstance() {
        Bundle args = new Bundle();
        RedPacketShareFragment fragment = new RedPacketShareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        // The adapter must exist before requestPage, because the response callbacks write to it.
        initAdapter();
        bindListeners();
        if (loadingView != null) {
            loadingView.showLoadingWithTitle(false);
        }
        MyApplication.getBus().register(this);
        requestPage();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_recyclerview;
    }

    /**
     * Sends one request for the current sortType and page and routes the reply into the adapter,
     * the refresh spinner and the loading view.
     */
    public final void requestPage() {

        loading = false;

        ApiClient.createApi(RedPacketApi.class)
                .fetchPacketRecord(sortType, page)
                .enqueue(new QfCallback<BaseEntity<RedPacketShareEntity.DataBean>>() {

                    @Override
                    public void onSuc(BaseEntity<RedPacketShareEntity.DataBean> entity) {

                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }

                        if (loadingView != null) {
                            loadingView.hideAll();
                        }

                        // Page 1 always goes through setData, even when getData() is null; later
                        // pages append only when data is present.
                        if (page == 1) {
                            adapter.setData(sortType, entity.getData());
                        } else if (entity.getData() != null) {
                            adapter.appendItems(entity.getData().getList());
                        }

                        // more than 5 items means another page may follow
                        if (entity.getData() != null && entity.getData().getList() != null && entity.getData().getList().size() > 5) {
                            adapter.setFooterState(1104);
                            hasMore = true;
                        } else {
                            adapter.setFooterState(1105);
                            hasMore = false;
                        }

                    }

                    // Reopens the gate that the scroll listener checks before loading more.
                    @Override
                    public void onAfter() {
                        loading = true;
                    }

                    // The retry listener calls requestPage again with the same page value; with no
                    // loadingView, the failure shows only as footer state 1106.
                    @Override
                    public void onFail(Call<BaseEntity<RedPacketShareEntity.DataBean>> call, Throwable t, int errorNo) {
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        if (loadingView != null) {
                            loadingView.showFailedByCode(errorNo);
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestPage();
                                }
                            });
                        } else {
                            adapter.setFooterState(1106);
                        }
                    }

                    // Same as onFail, but the shown code comes from the entity's ret field rather
                    // than from errorNo.
                    @Override
                    public void onOtherRet(BaseEntity<RedPacketShareEntity.DataBean> entity, int errorNo) {
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        if (loadingView != null) {
                            loadingView.showFailedByCode(entity.getRet());
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestPage();
                                }
                            });
                        } else {
                            adapter.setFooterState(1106);
                        }
                    }

                });
    }

    /**
     * Needs recyclerView and swipeRefreshLayout already bound by the view binding, otherwise the
     * calls below fail with a null reference.
     */
    public final void initAdapter() {

        adapter = new RedPacketShareAdapter(context, handler);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

    }

    public final void bindListeners() {
        //滑动刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset to page 1, so the reply replaces the list instead of appending to it.
                page = 1;
                requestPage();
            }
        });

        // Loads the next page when scrolling stops with the last adapter position on screen, no
        // request is pending, hasMore is set and the last scroll went down. Example: with 11 items
        // and last visible position 10, 10 + 1 == 11, so page goes from 2 to 3.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public int lastVisibleItem;
            public int lastDy = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        (lastVisibleItem + 1) == adapter.getItemCount()) {
                    if (loading && hasMore && lastDy > 0) {
                        // page is raised before requestPage because the request reads the field.
                        adapter.setFooterState(1103);
                        page++;
                        requestPage();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Refreshed on every scroll event, so the idle check sees the latest position and
                // direction.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                lastDy = dy;
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        MyApplication.getBus().unregister(this);
    }

    /**
     * Shows the loading view and reloads from page 1 with the current sortType.
     */
    public void onEvent(ScrollOffsetHolder mScrollOffsetHolder) {
        if (loadingView != null) {
            loadingView.showLoadingWithTitle(false);
        }
        page = 1;
        requestPage();
    }
}
