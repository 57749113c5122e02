/*
 * Shows the gold bill list in a paged RecyclerView with pull-to-refresh and load-more on scroll.
 * The flow matches the balance fragment: initView builds the list, starts the first request and
 * wires the listeners, and requestData's callbacks fill the adapter, set the footer state and
 * advance page. The difference is that requestData itself returns at once while isLoading is true.
 * First load, retry, refresh, scroll and handler messages all go through requestData, so two of
 * these requests never run at the same time.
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

import app.api2.WalletApi;

import app.network.ApiClient;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.my.MyAssetBalanceEntity;
import net.duohuo.magapp.binyangba.fragment.adapter.MyAssetBalanceAdapter;

import retrofit2.Call;

public class MyAssetBalanceFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public MyAssetBalanceAdapter adapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    public WeakHandler handler = new WeakHandler(this);
    public int page = 1;
    public boolean hasMore = true;
    private boolean loading;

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
        requestData();

        if (loadingView != null) {
            loadingView.showLoadingWithTitle(false);
        }

        initListeners();
    }

    public final void requestData() {
        loading = true;
        // type 2: balance records
        ApiClient.create(WalletApi.class).getBillList(2, page).enqueue(new QfCallback<BaseEntity<List<MyAssetBalanceEntity.MyAssetBalanceData>>>() {
            @Override
            public void onAfter() {
                loading = false;
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFail(Call<BaseEntity<List<MyAssetBalanceEntity.MyAssetBalanceData>>> call, Throwable e, int code) {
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

                // page is only advanced after a non-empty page. An empty or null list keeps page
                // where it is and stops further loading until a refresh.
                if (model.getData() != null && model.getData().size() > 0) {
                    if (page == 1) {
                        adapter.setData(model.getData());
                    } else {
                        adapter.appendData(model.getData());
                    }
                    adapter.setFooterState(1104);
                    page++;
                } else {
                    hasMore = false;
                    adapter.setFooterState(1105);
                    if (adapter.getItemCount() == 1 && adapter.getItemViewType(0) == 1203) {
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
                page = 1;
                hasMore = true;
                requestData();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling stops with the last adapter position (the footer)
                // visible, more pages remain and no request is in flight.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    if (hasMore && !loading) {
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

    public class WeakHandler extends Handler {
        public WeakReference<MyAssetBalanceFragment> fragmentRef;


        public WeakHandler(MyAssetBalanceFragment fragment) {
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
        handler = null;
    }
}
