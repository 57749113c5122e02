/*
 * Lists reward-balance records from WalletApi.getRewardList, passing 1 and the current page, with
 * pull-to-refresh and load-more at the bottom of the list. A non-empty page replaces the data when
 * page is 1, appends otherwise, and then advances page. An empty page clears hasMore. The loading
 * flag is set when a request starts and cleared in onAfter, and load-more needs it false and
 * hasMore true. When there is no loading view, errors go to the adapter footer instead.
 */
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

import app.network.ApiClient;
import app.api2.WalletApi;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.my.MyRewardBalanceEntity;
import net.duohuo.magapp.binyangba.fragment.adapter.MyRewardBalanceAdapter;

import retrofit2.Call;

public class MyRewardBalanceFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private MyRewardBalanceAdapter adapter;
    private LinearLayoutManager layoutManager;
    private int page = 1;
    /**
     * Cleared by an empty page and set again by a refresh; load-more is gated by it, the scroll
     * position and the loading flag.
     */
    private boolean hasMore = true;
    private boolean loading;
    /**
     * Handed to the adapter; a message with what 1103 reloads through requestData.
     */
    private RefreshHandler refreshHandler = new RefreshHandler(this);

    public class RefreshHandler extends Handler {
        WeakReference<MyRewardBalanceFragment> fragmentRef;

        RefreshHandler(MyRewardBalanceFragment fragment) {
            fragmentRef = new WeakReference<MyRewardBalanceFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 1103 triggers a reload. It uses the page value at that moment, which after
            // a success already points past the loaded data.
            if (fragmentRef != null && msg.what == 1103) {
                requestData();
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_asset_balance;
    }

    @Override
    public void init() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefreshlayout);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
            android.R.color.holo_orange_light, android.R.color.holo_red_light);//下拉刷新样式
        layoutManager = new LinearLayoutManager(context);
        adapter = new MyRewardBalanceAdapter(context, refreshHandler, 2);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        requestData();
        // loadingView may be null in this fragment, so every use of it is checked first.
        if (loadingView != null) {
            loadingView.showLoadingWithTitle(false);
        }
        setListeners();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        refreshHandler = null;
    }

    private void requestData() {
        // Set before sending and cleared in onAfter, so idle scroll events during the request
        // cannot start a second load-more.
        loading = true;
        ApiClient.create(WalletApi.class).getRewardList(1, page).enqueue(new QfCallback<BaseEntity<List<MyRewardBalanceEntity.MyRewardBalanceData>>>() {

            @Override
            public void onFail(Call<BaseEntity<List<MyRewardBalanceEntity.MyRewardBalanceData>>> call, Throwable t, int errorType) {
                if (loadingView != null) {
                    // Retry from the failed view reloads the same page, since page only advances
                    // on success.
                    loadingView.showFailedWithTopOffset(false, errorType);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestData();
                        }
                    });
                } else {
                    // Without a loading view, the failure shows as footer state 1106 below the
                    // items already loaded.
                    adapter.setFooterState(1106);
                }
            }

            @Override
            public void onSuc(BaseEntity<List<MyRewardBalanceEntity.MyRewardBalanceData>> data) {
                if (loadingView != null) {
                    loadingView.hideAll();
                }
                // An empty or null page ends paging through footer state 1105 without advancing
                // the page; no more is asked for until a refresh.
                if (data.getData() != null && data.getData().size() > 0) {
                    if (page == 1) {
                        // Example: page 1 with 20 records replaces the list, sets footer 1104 and
                        // moves page to 2, so the next load-more asks for page 2.
                        adapter.replaceData(data.getData());
                    } else {
                        adapter.addData(data.getData());
                    }
                    adapter.setFooterState(1104);
                    page++;
                } else {
                    hasMore = false;
                    adapter.setFooterState(1105);
                    // The empty state appears only when the adapter holds exactly one item of view
                    // type 1203, so an empty later page over loaded records keeps them visible.
                    if (loadingView != null && adapter.getItemCount() == 1 && adapter.getItemViewType(0) == 1203) {
                        loadingView.showEmptyDrawableWithFlag(ConfigHelper.getEmptyDrawable(context), "还没有任何记录哦～", false);
                    }
                }

            }

            @Override
            public void onOtherRet(BaseEntity<List<MyRewardBalanceEntity.MyRewardBalanceData>> data, int errorType) {
                if (loadingView != null) {
                    // The server's ret code, not errorType, is passed to the failed view here.
                    loadingView.showFailedWithTopOffset(false, data.getRet());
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
            public void onAfter() {
                loading = false;
                // Clearing loading and stopping the spinner happen here rather than in each result
                // branch.
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }


    private void setListeners() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets page and hasMore together, so the next success replaces the data instead
                // of appending to it.
                page = 1;
                hasMore = true;
                requestData();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 21 items, last visible index 20 gives 20 + 1 == 21, so load-more
                // runs if hasMore is true and loading is false, with footer 1103 set first.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                    //屏幕中最后一个可看见子项的position
                    && (lastVisiblePosition + 1) == adapter.getItemCount() && hasMore && !loading) {
                    //加载更多功能的代码
                    adapter.setFooterState(1103);
                    requestData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Saved on every scroll for the idle check above.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }
}
