/*
 * Shows the user's block list as a paged, pull-to-refresh list. getData requests the current page,
 * and the callback either fills the adapter and advances page or shows a failure, empty or footer
 * state. firstPage decides whether the full-screen loadingView or the adapter footer reports
 * progress. page is the next page to fetch, and loadMoreEnabled stops the scroll listener from
 * starting a request while one is running. Pull-to-refresh resets page to 1 so the next success
 * replaces the list.
 */
package net.duohuo.magapp.binyangba.activity.My;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import app.api2.UserApi;

import app.network.ApiClient;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.adapter.BlackListAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.my.BlackListEntity;

import retrofit2.Call;

/**
 * 黑名单
 */
public class BlackListActivity extends BaseActivity {
    public static final int FootView_GET_DATA_AGAIN = 1204;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.btn_back)
    public RelativeLayout btnBack;

    public LinearLayoutManager layoutManager;

    public BlackListAdapter adapter;
    /**
     * True until the first successful page, and set back to true when page 1 comes back empty;
     * while true, loading and failures use the full-screen loadingView instead of the footer.
     */
    public boolean firstPage = true;
    /**
     * Next page to request; advanced after every successful response except an empty first page.
     */
    public int page = 1;
    public boolean loadMoreEnabled = true;

    /**
     * Passed to the adapter; a message whose what equals FootView_GET_DATA_AGAIN sets footer state
     * 5 and fetches the current page again, and other codes are ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FootView_GET_DATA_AGAIN: // 再次请求数据
                    adapter.setFooterState(5);
                    getData();
                    break;
            }
        }
    };

    @Override
    public void initData(Bundle bundle) {
        setContentView(R.layout.activity_black_list);
        ButterKnife.bind(this);
        setSlideBack();
        // The adapter must exist before initRecyclerView, which attaches it to the list.
        adapter = new BlackListAdapter(this, handler);
        initRecyclerView();
        getData();
    }

    @Override
    public void initViews() {

    }

    /**
     * 获取数据
     */
    public final void getData() {
        // Cleared for the whole request and set again in onAfter, so the scroll listener does not
        // start a second request meanwhile.
        loadMoreEnabled = false;
        if (firstPage)
            this.loadingView.showLoading();//第一页的时候显示加载视图
        ApiClient.create(UserApi.class).getBlackList(page).enqueue(new QfCallback<BaseEntity<List<BlackListEntity.BadMan>>>() {

            @Override
            public void onAfter() {
                loadMoreEnabled = true;
                // Stops the pull-to-refresh spinner if this request came from a refresh.
                if (swiperefreshlayout != null && swiperefreshlayout.isRefreshing()) {
                    swiperefreshlayout.setRefreshing(false);
                }
            }

            @Override
            public void onFail(Call<BaseEntity<List<BlackListEntity.BadMan>>> call, Throwable t, int code) {
                try {
                    // On the first page the failure replaces the whole screen with a retry view
                    // whose click reloads; later pages only switch the footer to state 8.
                    if (firstPage) {//第一页请求出错（网络超时、404、500等）
                        loadingView.showFailedByCode(code);
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                loadingView.showLoading();
                                getData();
                            }
                        });
                    } else {//不是第一页请求出错，也就是加载更多的时候出错
                        adapter.setFooterState(8);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<List<BlackListEntity.BadMan>> data, int ret) {
                if (firstPage) {//第一页请求出错
                    // Same handling as onFail, but the failure view is chosen by the ret code from
                    // the response body.
                    loadingView.showFailedByCode(data.getRet());
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadingView.showLoading();
                            getData();
                        }
                    });
                } else {//不是第一页请求出错，也就是加载更多的时候出错
                    adapter.setFooterState(8);
                }

            }

            @Override
            public void onSuc(BaseEntity<List<BlackListEntity.BadMan>> data) {
                // Only ret 0 is handled here; any other value leaves the list and page unchanged.
                if (data.getRet() == 0) {
                    if (firstPage) {//成功第一次加载数据，隐藏视图
                        loadingView.hideAll();
                        firstPage = false;
                    }

                    if (data.getData().size() > 0) {//当前页有数据
                        // Page 1 with data comes from the first load or a refresh, so old rows are
                        // cleared before appending; after a refresh the list shows only the new
                        // first page and page becomes 2.
                        if (page == 1) {//说明刷新跳到第一页来
                            adapter.clearData();
                            adapter.appendData(data.getData());
                            page++;
                        } else {
                            adapter.appendData(data.getData());
                            page++;
                        }
                        adapter.setFooterState(6);
                    } else {//当前页无数据
                        // An empty first page shows the empty view and resets firstPage, so the
                        // next getData shows the loading view again.
                        if (page == 1) {//当前第一页就没有数据
                            loadingView.showEmptyResourceWithFlag(R.mipmap.icon_empty, "还没有被您拉黑的用户", true);
                            firstPage = true;
                        } else {//之前有保存有数据，现在刷新的是最后一页，并且已经没有数据了
                            // An empty later page sets footer state 7 and page still advances,
                            // e.g. 3 becomes 4 after pages 1 and 2 held data.
                            adapter.setFooterState(7);
                            page++;
                        }
                    }

                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public final void initRecyclerView() {
        toolbar.setContentInsetsAbsolute(0, 0);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //设置刷新的颜色
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Listeners are added after the adapter is set because the scroll listener reads
        // adapter.getItemCount.
        initListener();
    }

    public final void initListener() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //滚动状态改变会调用的方法
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //判断是否停止滚动
                int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition() + 1;
                if (lastCompletelyVisibleItemPosition == adapter.getItemCount()) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && loadMoreEnabled) {
                        // No load-more while the empty view is showing, since the list has nothing
                        // to extend.
                        if (!loadingView.isEmptyShown()) {
                            adapter.setFooterState(5);
                            getData();
                        }
                    }

                }
            }

            //滚动的时候调用的方法
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
 //下拉刷新
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.setFooterState(5);
                // Refresh restarts from page 1; onSuc then clears the adapter before adding the
                // new rows.
                page = 1;
                getData();
            }
        });
    }

}
