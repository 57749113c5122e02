/*
 * Shows the signed-in user's classified-info browsing history as a paged list and lets the user
 * delete entries from it. initData sends logged-out users to LoginActivity and finishes. Otherwise
 * it registers on the app bus, binds the views, wires the listeners in setupViews and calls
 * getData for the first page. getData requests the page at cursor and stores the next cursor from
 * the response, so pull-to-refresh resets cursor to 0 first while scrolling to the end reuses it.
 * Deletions go through loadClassifyResults: the delete button clears the whole list, and
 * CategoryInfo bus events remove one row.
 */
package net.duohuo.magapp.binyangba.classify.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.vlayout.VirtualLayoutManager;

import app.api.ClassifyApi;
import app.network.ApiCallback;
import app.dialog.model.CategoryInfo;
import app.ui.dialog.CustomDialog;

import app.account.UserSession;
import com.squareup.okhttp.Request;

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
 * Description :分类浏览历史
 */
public class ClassifyHistoryActivity extends BaseActivity {

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public VirtualLayoutManager layoutManager;
    public ClassifyHomeAdapter adapter;

    /**
     * Created on the first getData call and reused for every later page request.
     */
    public ClassifyApi<ModuleDataEntity> loader;
    /**
     * Paging cursor sent with each request. At 0 the response replaces the list and decides the
     * empty view and delete button; after each successful response that has data, it takes the
     * cursor the server returned.
     */
    public int cursor;
    /**
     * Stops the scroll listener from starting a second load while one is running; set there and
     * cleared in onAfter.
     */
    public boolean loadingMore = false;

    /**
     * Hidden when the first page comes back empty, shown when it has rows; tapping it opens the
     * clear-all confirmation.
     */
    public ImageView deleteButton;
    /**
     * Built on the first tap and reused for later taps.
     */
    public CustomDialog clearDialog;

    //获取数据
    public void getData() {
        if (loader == null) {
            loader = new ClassifyApi<>();
        }
        loader.listMyInfos(cursor, new ApiCallback<ModuleDataEntity>() {
            @Override
            public void onSuccess(ModuleDataEntity response) {
                super.onSuccess(response);
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                // A ret of 0 counts as success; any other value is shown through loadingView as a
                // failure, with a retry that reloads at the current cursor.
                if (response.getRet() == 0) {
                    loadingView.hideAll();
                    // 超过5条时认为可能还有下一页
                    if (response.getData() != null && response.getData().getFeed() != null && response.getData().getFeed().size() > 5) {
                        adapter.setFooterState(1104);
                    } else {
                        adapter.setFooterState(1105);
                    }
                    // Only a first-page response clears the adapter; later pages are appended by
                    // bindData below.
                    if (cursor == 0) {
                        adapter.clear();
                        if (response.getData() == null || response.getData().getFeed() == null || response.getData().getFeed().size() == 0) {
                            if (loadingView != null) {
                                loadingView.showEmptyDefault();
                                // The empty-view retry resets cursor so the reload starts from the
                                // first page again.
                                loadingView.setOnEmptyClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        cursor = 0;
                                        loadingView.showLoading();
                                        getData();
                                    }
                                });
                            }
                            deleteButton.setVisibility(View.GONE);
                        } else {
                            deleteButton.setVisibility(View.VISIBLE);
                        }
                    }
                    // The cursor only advances when data is present, so a response with null data
                    // leaves it unchanged and the next request asks for the same page.
                    if (response.getData() != null) {
                        adapter.bindData(response.getData());
                        cursor = response.getData().getCursor();
                    }
                } else {
                    if (loadingView != null) {
                        loadingView.showFailedByCode(response.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Retry keeps the current cursor, so it requests the same page
                                // again.
                                getData();
                            }
                        });
                    }
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                // Releasing the flag here lets the next scroll to the end start another load.
                loadingMore = false;
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onError(Request request, Exception e, int statusCode) {
                super.onError(request, e, statusCode);
                // A network failure shows the status code; retry shows a titled loading view and
                // reloads at the current cursor.
                loadingView.showFailedByCode(statusCode);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingView.showLoadingWithTitle(true);
                        getData();
                    }
                });
            }
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_classify_history);

        // A logged-out user is sent to the login screen, and this activity closes before any view
        // setup or loading.
        if (!UserSession.getInstance().isLoggedIn()) {
            context.startActivity(new Intent(context, LoginActivity.class));
            finish();
            return;
        }

        setSlideBack();
        // Registration lets onEvent receive CategoryInfo posts; onDestroy undoes it.
        MyApplication.getBus().register(this);

        if (loadingView != null) {
            loadingView.showLoading();
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        deleteButton = (ImageView) findViewById(R.id.iv_delete);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        setToolbarTitle(toolbar, "我的足迹");

        // setupViews has to run before getData, because the response callback uses adapter and
        // deleteButton.
        setupViews();
        getData();
    }

    /**
     * Builds the layout manager and adapter, then attaches the refresh, load-more, adapter-action
     * and delete listeners.
     */
    public final void setupViews() {
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        layoutManager = new VirtualLayoutManager(this);
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        // 101 is the same value onEvent compares with CategoryInfo.getCategoryId, tying those
        // events to this list.
        adapter = new ClassifyHomeAdapter(context, recyclerView.getRecycledViewPool(), layoutManager, 101);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ModuleDivider(context, adapter.getDividerConfig()));
        // Any adapter action, whatever its code, reloads at the current cursor.
        adapter.setActionListener(new BaseQfDelegateAdapter.ActionListener() {
            @Override
            public void onAction(int action) {
                getData();
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting cursor makes the response replace the list instead of appending to it.
                cursor = 0;
                getData();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int pos = layoutManager.findLastVisibleItemPosition();
                    int count = adapter.getItemCount();
                    // A load starts only when scrolling stops with the last item visible, the
                    // adapter reports more data and no load is running. For example, with 20 items
                    // and a last visible position of 19, the footer turns to 1103 and getData
                    // runs.
                    if (pos + 1 == count && adapter.hasMore() && !loadingMore) {
                        loadingMore = true;
                        adapter.setFooterState(1103);
                        getData();
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clearDialog == null) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(context);
                    builder.setContentView(R.layout.dialog_custom);
                    builder.setThemeResId(R.style.DialogTheme);
                    builder.setText(R.id.content, "清空所有内容");
                    builder.setCanceledOnTouchOutside(true);
                    builder.setTextWithClick(R.id.cancel, "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clearDialog.dismiss();
                        }
                    });
                    builder.setTextWithClick(R.id.ok, "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Attach 1 takes the reset branch in loadClassifyResults, so on
                            // success the whole list is emptied; count 0 is not used in that
                            // branch.
                            loadClassifyResults(0, 1, 0);
                            clearDialog.dismiss();
                        }
                    });
                    clearDialog = builder.create();
                }
                clearDialog.show();
            }
        });
    }

    @Override
    public void initViews() {

    }

    /**
     * Created on the first removal and reused afterwards.
     */
    public ProgressDialog progressDialog;
    public ClassifyApi<MyClassifyResultEntity> resultLoader;

    /**
     * Sends a remove request for groupId with the attach flag. On ret 0, attach 0 removes the
     * module at index count, and any other attach resets every module. The progress dialog is
     * dismissed on success and on error; a failed request leaves the list as it was.
     */
    public final void loadClassifyResults(final int groupId, final int attach, final int count) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this.context);
        }
        progressDialog.setMessage("正在加载中");
        progressDialog.show();

        if (resultLoader == null) {
            resultLoader = new ClassifyApi<>();
        }
        resultLoader.removeInfoAttaches(groupId, attach, new ApiCallback<MyClassifyResultEntity>() {
            @Override
            public void onSuccess(MyClassifyResultEntity response) {
                super.onSuccess(response);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (response.getRet() == 0) {
                    // With attach 0 the row at the position passed in as count is removed; any
                    // other attach (clear all) empties the list.
                    if (attach == 0) {
                        adapter.removeModule(count);
                    } else {
                        adapter.resetModules();
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e, int statusCode) {
                super.onError(request, e, statusCode);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Example: categoryId 101, userStatus 3 and groupId 7 call loadClassifyResults(7, 0, 3), which
     * removes row 3 on success.
     */
    public void onEvent(CategoryInfo categoryInfo) {
        // Only events from the history list (101) with a non-negative position are handled; the
        // position (user status) is the row removed.
        if (categoryInfo != null && categoryInfo.getCategoryId() == 101 && categoryInfo.getUserStatus() >= 0) {
            loadClassifyResults(categoryInfo.getGroupId(), 0, categoryInfo.getUserStatus());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData.
        MyApplication.getBus().unregister(this);
    }
}
