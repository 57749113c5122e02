/*
 * Shows the signed-in user's saved items as a paged module feed with pull-to-refresh and
 * load-more, and lets an event on the bus remove an item after a collect call succeeds. Signed-out
 * users are sent to the login screen, and this screen closes. getData fetches the page at cursor;
 * cursor 0 means the first page, which clears the adapter, and each success stores the next cursor
 * from the response. The loadingMore flag stops scroll-triggered requests from piling up and is
 * cleared in onAfter once a request finishes.
 */
package net.duohuo.magapp.binyangba.classify.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.vlayout.VirtualLayoutManager;

import com.squareup.okhttp.Request;

import app.account.UserSession;
import app.api.ClassifyApi;
import app.dialog.model.CategoryInfo;
import app.network.ApiCallback;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.module.BaseQfDelegateAdapter;
import net.duohuo.magapp.binyangba.base.module.ModuleDivider;
import net.duohuo.magapp.binyangba.classify.adapter.ClassifyHomeAdapter;
import net.duohuo.magapp.binyangba.classify.entity.MyClassifyResultEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;

/**
 * 我的收藏
 */
public class ClassifyCollectionActivity extends BaseActivity {

    public ProgressDialog progressDialog;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public VirtualLayoutManager layoutManager;
    public ClassifyHomeAdapter adapter;
    //信息流请求
    public int cursor;
    /**
     * Set when a scroll reaches the end and a request starts; reset in onAfter so the next scroll
     * can load again.
     */
    public boolean loadingMore = false;

    /**
     * Created on the first getData call and reused for every page request.
     */
    public ClassifyApi<ModuleDataEntity> dataLoader;


    /**
     * Created on the first matching event and reused for later collect calls.
     */
    public ClassifyApi<MyClassifyResultEntity> collectionLoader;

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

        setContentView(R.layout.activity_classify_collection);
        // Without a session nothing else is set up: no bus registration, no views and no request.
        if (UserSession.getInstance().isLoggedIn() == false) {
            context.startActivity(new Intent(context, LoginActivity.class));
            finish();
        } else {
            setSlideBack();
            // Registration lets onEvent receive CategoryInfo posts; it is undone in onDestroy.
            MyApplication.getBus().register(this);
            if (loadingView != null) {
                loadingView.showLoading();
            }
            Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar_base);
            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            setToolbarTitle(toolbar, "我的收藏");
            // The recycler must be set up before getData, since the response handlers write into
            // the adapter.
            initRecyclerView();
            getData();
        }
    }


    public final void initRecyclerView() {
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        layoutManager = new VirtualLayoutManager(this);
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        // The 100 passed here is the same category id that onEvent checks before acting on an
        // event.
        adapter = new ClassifyHomeAdapter(context, recyclerView.getRecycledViewPool(), layoutManager, 100);

        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ModuleDivider(context, adapter.getDividerConfig()));

        // The adapter's own load-more hook and the scroll listener below both call getData for the
        // next page at the current cursor.
        adapter.setOnLoadMoreListener(new BaseQfDelegateAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int itemCount) {
                getData();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from the first page; cursor 0 makes the success handler
                // clear the list before adding.
                cursor = 0;
                getData();

            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loads more only when scrolling stops with the last item visible, the adapter
                // reports more and no load is in flight; for example, 20 items with position 19
                // visible passes the position test.
                if (newState == recyclerView.SCROLL_STATE_IDLE
                        && layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()
                        && adapter.hasMore()
                        && !loadingMore) {
                    loadingMore = true;
                    // footer: loading
                    adapter.setFooterState(1103);
                    getData();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

        });
    }


    public void getData() {
        if (dataLoader == null) {
            dataLoader = new ClassifyApi<>();
        }
        dataLoader.loadCursorPage(cursor, new ApiCallback<ModuleDataEntity>() {

            @Override
            public void onSuccess(ModuleDataEntity response) {
                super.onSuccess(response);
                // Ends the refresh spinner as soon as data arrives; onAfter does the same.
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Only ret 0 is handled as data; any other code shows the failed view with a
                // retry.
                if (response.getRet() == 0) {
                    loadingView.hideAll();
                    // footer: more available / no more
                    if (response.getData() != null && response.getData().getFeed() != null && response.getData().getFeed().size() > 5) {
                        // The footer depends on page size: 6 or more feed items sets 1104, while
                        // 5, none or a missing feed sets 1105.
                        adapter.setFooterState(1104);
                    } else {
                        adapter.setFooterState(1105);
                    }
                    // Only the first page clears the adapter, so later pages append; an empty
                    // first page shows the empty view, and tapping it reloads from cursor 0.
                    if (cursor == 0) {
                        adapter.clear();
                        if (response.getData() == null || response.getData().getFeed() == null || response.getData().getFeed().size() == 0) {
                            if (loadingView != null) {
                                loadingView.showEmptyDefault();
                                loadingView.setOnEmptyClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        cursor = 0;
                                        loadingView.showLoading();
                                        getData();
                                    }
                                });
                            }
                        }
                    }
                    // Data is added even when the feed is empty, and the cursor taken from it is
                    // used by the next getData call.
                    if (response.getData() != null) {
                        adapter.addData(response.getData());
                        cursor = response.getData().getCursor();
                    }
                } else {
                    if (loadingView != null) {
                        // Retry keeps the current cursor, so it requests the same page again.
                        loadingView.showFailedByCode(response.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData();
                            }
                        });
                    }
                }
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Clearing the flag here lets the scroll listener start the next load.
                loadingMore = false;
            }

            @Override
            public void onError(Request request, Exception e, int errCode) {
                super.onError(request, e, errCode);
                loadingView.showFailedByCode(errCode);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry after a request error shows the loading view again and repeats the
                        // request at the same cursor.
                        loadingView.showLoadingWithTitle(true);
                        getData();
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the bus registration in initData.
        MyApplication.getBus().unregister(this);
    }


    /**
     * Handles CategoryInfo events from the bus. Only events with category id 100 and a user status
     * of 0 or more trigger a collect request for the group id, with a progress dialog shown
     * meanwhile. On ret 0 the adapter's removeModule is called with the user status, and the
     * dialog closes on success or error.
     */
    public void onEvent(CategoryInfo topInfo) {
        if (topInfo != null) {
            if (topInfo.getCategoryId() == 100) {
                if (topInfo.getUserStatus() >= 0) {
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(context);
                    }
                    progressDialog.setMessage("正在加载中");
                    progressDialog.show();
                    if (collectionLoader == null) {
                        collectionLoader = new ClassifyApi<>();
                    }
                    collectionLoader.collect(topInfo.getGroupId(), new ApiCallback<MyClassifyResultEntity>() {
                        @Override
                        public void onSuccess(MyClassifyResultEntity response) {
                            super.onSuccess(response);
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            if (response.getRet() == 0) {
                                adapter.removeModule(topInfo.getUserStatus());
                            }

                        }


                        @Override
                        public void onError(Request request, Exception e, int errCode) {
                            super.onError(request, e, errCode);
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                        }
                    });
                }

            }
        }

    }

}
