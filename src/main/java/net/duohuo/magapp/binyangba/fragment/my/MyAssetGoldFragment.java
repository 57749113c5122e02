package net.duohuo.magapp.binyangba.fragment.my;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import java.lang.ref.WeakReference;
import java.util.List;

import app.api2.WalletApi;

import app.network.ApiClient;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.my.MyAssetBalanceEntity;
import net.duohuo.magapp.binyangba.fragment.adapter.MyAssetBalanceAdapter;

import retrofit2.Call;

public class MyAssetGoldFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public MyAssetBalanceAdapter adapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created with the fragment and handed to the adapter in initView, so it has to exist before
     * the adapter is constructed.
     */
    public WeakHandler handler = new WeakHandler(this);
    /**
     * Next page number to request, starting at 1. Page 1 replaces the adapter's data and every
     * later page is appended.
     */
    public int page = 1;
    /**
     * Cleared when a page comes back empty and set again only by pull-to-refresh. The scroll
     * listener reads it before loading more.
     */
    public boolean hasMore = true;
    /**
     * Set at the start of requestData and cleared in onAfter. While it is true, requestData does
     * nothing.
     */
    private boolean isLoading = false;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_asset_balance;
    }

    @Override
    public void initView() {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        swipeRefreshLayout = rootView.findViewById(R.id.swiperefreshlayout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        layoutManager = new LinearLayoutManager(context);
        adapter = new MyAssetBalanceAdapter(context, handler);
        recyclerView.setNestedScrollingEnabled(false);//禁止嵌套滑动
        recyclerView.setHasFixedSize(true);//使RecyclerView保持固定的大小
        recyclerView.setItemAnimator(new DefaultItemAnimator());//设置Item增加、移除动画
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Retrofit delivers callbacks later on the main thread, so the loading view shown just
        // below is up before onSuc or a failure callback can hide or replace it.
        requestData();

        if (loadingView != null) {
            loadingView.showLoadingWithTitle(false);
        }

        initListeners();
    }

    public final void requestData() {
        if (isLoading) {
            // Because of this early return, a retry tap, a scroll load or a handler message that
            // arrives during a pending call is dropped, not queued.
            return;
        }
        isLoading = true;
        // type 1: gold records
        ApiClient.create(WalletApi.class).getBillList(1, page).enqueue(new QfCallback<BaseEntity<List<MyAssetBalanceEntity.MyAssetBalanceData>>>() {
            @Override
            public void onAfter() {
                // Releases the guard taken at the top of requestData and stops the pull-to-refresh
                // spinner if it is still showing.
                isLoading = false;
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFail(Call<BaseEntity<List<MyAssetBalanceEntity.MyAssetBalanceData>>> call, Throwable e, int code) {
                // With a loading view, the failure fills the screen and offers a retry of the same
                // page. Without one, only the list footer switches to state 1106.
                if (loadingView != null) {
                    loadingView.showFailedWithTopOffset(false, code);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestData();
                        }
                    });
                } else {
                    adapter.setFooterState(1106);
                }
            }

            @Override
            public void onOtherRet(BaseEntity<List<MyAssetBalanceEntity.MyAssetBalanceData>> model, int code) {
                if (loadingView != null) {
                    // Handled the same way as onFail, except that the code shown is the ret value
                    // from the response body.
                    loadingView.showFailedWithTopOffset(false, model.getRet());
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestData();
                        }
                    });
                } else {
                    adapter.setFooterState(1106);
                }
            }

            @Override
            public void onSuc(BaseEntity<List<MyAssetBalanceEntity.MyAssetBalanceData>> model) {
                if (loadingView != null) {
                    loadingView.hideAll();
                }

                // page only moves forward on a non-empty result. After an empty reply, no more is
                // asked for until a refresh, which starts again at page 1.
                if (model.getData() != null && model.getData().size() > 0) {
                    // Example: after a refresh, page is 1, so a 10-row reply replaces the list and
                    // page becomes 2. The next scroll load then appends page 2 and moves page to
                    // 3.
                    if (page == 1) {
                        adapter.setData(model.getData());
                    } else {
                        adapter.appendData(model.getData());
                    }
                    adapter.setFooterState(1104);
                    page++;
                } else {
                    // An empty or null reply leaves page unchanged. Nothing more is fetched until
                    // a refresh restores hasMore.
                    hasMore = false;
                    adapter.setFooterState(1105);
                    // An adapter holding one item of view type 1203 means no records were ever
                    // loaded. The empty picture and text are shown only when a loading view
                    // exists.
                    if (loadingView != null && adapter.getItemCount() == 1 && adapter.getItemViewType(0) == 1203) {
                        loadingView.showEmptyDrawableWithFlag(ConfigHelper.getEmptyDrawable(context), "还没有任何记录哦～", false);
                    }
                }
            }
        });
    }

    public final void initListeners() {
        //Pull-to-refresh
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // While a call is pending, the spinner is stopped and page and hasMore are left
                // alone, since requestData would refuse the new request anyway.
                if (isLoading) {
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }
                // Resetting page before requesting makes onSuc replace the list instead of
                // appending to it.
                page = 1;
                hasMore = true;
                requestData();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Refreshed on every scroll so that the idle check below knows which row was last
            // visible when scrolling stopped.
            public int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Triggers when scrolling stops with the final position visible and more pages
                // remain.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    // Only hasMore is checked here. A pending request is turned away inside
                    // requestData.
                    if (hasMore) {
                        adapter.setFooterState(1103);
                        requestData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Inner handler given to the adapter. A message whose what is 1103 calls requestData for the
     * current page, and all other messages are ignored.
     */
    public class WeakHandler extends Handler {
        public WeakReference<MyAssetGoldFragment> fragmentRef;


        public WeakHandler(MyAssetGoldFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragmentRef != null) {
                switch (msg.what) {
                    case 1103:
                        requestData();
                        break;
                    default:
                        break;
                }
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the fragment's own reference to its handler once the fragment is destroyed.
        handler = null;
    }
}
