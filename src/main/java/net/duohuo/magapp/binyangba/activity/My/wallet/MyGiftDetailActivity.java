/*
 * Lists the user's gift detail records in a RecyclerView with paging, pull-to-refresh and a
 * loading, empty or failed overlay. getData requests the current page through
 * AccountRequest.loadPage. A non-empty result replaces the list when page is 1 and is appended
 * otherwise, and then page advances. Three things start a load: the scroll listener when the last
 * item comes into view, the refresh listener after resetting page to 1, and WeakHandler on message
 * 1103 from the adapter. The refresh spinner is stopped in onAfter whatever the outcome.
 */
package net.duohuo.magapp.binyangba.activity.My.wallet;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import com.squareup.okhttp.Request;

import java.lang.ref.WeakReference;

import app.api.AccountRequest;
import app.network.ApiCallback;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.adapter.MyGiftDetailAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.entity.wallet.MyGiftDetailEntity;

public class MyGiftDetailActivity extends BaseActivity {

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public LinearLayoutManager layoutManager;
    public MyGiftDetailAdapter adapter;
    public AccountRequest<MyGiftDetailEntity> requestHelper;
    /**
     * Handed to the adapter in initRecycler so the adapter can post messages back to this screen.
     */
    public WeakHandler handler = new WeakHandler(this);
    /**
     * The next page to request. It starts at 1 and advances only after a non-empty page arrives,
     * so an empty or failed page is asked for again on the next load.
     */
    public int page = 1;
    public boolean hasMore = true;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_gift_detail);
        setSlideBack();
        findViews();
        toolbar.setContentInsetsAbsolute(0, 0);
        initRecycler();
        // The request starts before the progress view appears. Its callback later hides that view
        // or replaces it with the empty or failed state.
        getData();
        if (loadingView != null) {
            loadingView.showProgressLoading(false);
        }
    }

    public void backClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is detached so the RecyclerView no longer holds it once the screen is
        // destroyed.
        handler = null;
        recyclerView.setAdapter(null);
    }

    @Override
    public void initViews() {

    }

    public final void findViews() {
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recyclerView);
        swipeRefreshLayout = findViewById(R.id.swiperefreshlayout);
    }

    public final void initRecycler() {
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        layoutManager = new LinearLayoutManager(context);
        adapter = new MyGiftDetailAdapter(this, handler);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Refreshed on every scroll movement in onScrolled and read only when scrolling
            // settles, so the end-of-list check uses the final position.
            public int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The condition holds when the last adapter item is visible. For example, with
                    // 11 items the last visible position must be 10.
                    if ((lastVisiblePosition + 1) == adapter.getItemCount() && hasMore) {
                        //正在加载更多
                        adapter.setFooterState(1103);
                        getData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(rv, dx, dy);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the coming success replace the list instead of appending to
                // it.
                page = 1;
                getData();
            }
        });
    }

    /**
     * Holds the activity only through a WeakReference, so queued messages do not keep a destroyed
     * screen alive.
     */
    public class WeakHandler extends Handler {
        public WeakReference<MyGiftDetailActivity> activityRef;

        public WeakHandler(MyGiftDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyGiftDetailActivity activity = activityRef.get();
            // Once the activity is gone or finishing, the queue is cleared so later messages are
            // dropped as well.
            if (activity == null || activity.isFinishing()) {
                this.removeCallbacksAndMessages(null);
                return;
            }
            if (activityRef != null) {
                switch (msg.what) {
                    // 1103: 加载下一页
                    case 1103:
                        getData();
                        break;

                }
            }
        }
    }

    public final void getData() {
        if (requestHelper == null) {
            requestHelper = new AccountRequest<>();
        }

        requestHelper.loadPage(page, new ApiCallback<MyGiftDetailEntity>() {
            @Override
            public void onSuccess(MyGiftDetailEntity myGiftDetailEntity) {
                super.onSuccess(myGiftDetailEntity);
                // A non-zero ret is a server-side failure. The full-page failed view gets a
                // tap-to-retry listener that repeats the same page, and without a loadingView only
                // the footer changes.
                if (myGiftDetailEntity.getRet() != 0) {
                    if (loadingView != null) {
                        loadingView.showFailedWithTopOffset(false, myGiftDetailEntity.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData();
                            }
                        });
                    } else {
                        adapter.setFooterState(1106);
                    }
                } else {
                    if (loadingView != null) {
                        loadingView.hideAll();
                    }
                    // A null or empty data list is handled like the end of the records: the footer
                    // switches to 1105 and page is not advanced.
                    if (myGiftDetailEntity.getData() != null && myGiftDetailEntity.getData().size() > 0) {
                        // For example, a first page of 10 records replaces the list and sets page
                        // to 2, and the next load-more request for page 2 appends to it.
                        if (page == 1) {
                            adapter.replaceGifts(myGiftDetailEntity.getData());
                        } else {
                            adapter.appendGifts(myGiftDetailEntity.getData());
                        }
                        adapter.setFooterState(1104);
                        page++;
                    } else {
                        adapter.setFooterState(1105);
                        // 只剩空视图时显示空页面
                        if (adapter.getItemCount() == 1 && adapter.getItemViewType(0) == 1203) {
                            loadingView.showEmptyDrawableWithFlag(ConfigHelper.getEmptyDrawable(context), "还没有任何记录哦～", false);
                        }
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e, int requestId) {
                if (loadingView != null) {
                    loadingView.showFailedWithTopOffset(false, requestId);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData();
                        }
                    });
                } else {
                    adapter.setFooterState(1106);
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Runs after both success and error, so the pull-to-refresh indicator never stays
                // spinning.
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

    }
}
