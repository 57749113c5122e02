/*
 * Shows the signed-in user's chat groups as a paged list, with pull-to-refresh and load-more on
 * scroll. initData inflates the layout, binds and configures the views, then calls getData, which
 * requests page pageIndex. The response either replaces the list (page 1) or appends to it, and
 * sets the adapter footer and hasMore. pageIndex, loadFinished and hasMore are shared by getData,
 * the refresh listener and the scroll listener to decide which page to fetch and whether a fetch
 * may start. Event-bus events remove a group from the list or mark it as under review and reload.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.UserApi;
import app.api2.ChatGroupApi;
import app.contacts.ContactCount;
import app.contacts.ContactStatus;
import app.home.factory.ConfirmDialog;

import app.network.ApiClient;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.adapter.MyGroupAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.chat.MyGroupEntity;
import net.duohuo.magapp.binyangba.wedgit.LoadingView;

import retrofit2.Call;

/**
 * 群聊页面
 */
public class MyGroupActivity extends BaseActivity {
    public static final String TAG = "GroupsActivity";

    public Toolbar toolbar;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;  //群聊recyclerview
    public LinearLayoutManager layoutManager;
    public MyGroupAdapter adapter;  //我的群聊适配器
    public UserApi<MyGroupEntity> userApi;
    public boolean loadFinished = true;  //请求是否完成
    public boolean hasMore = false;   //是否还有更多数据
    public int pageIndex = 1;
    /**
     * Passed to the adapter, so the adapter can post to it. Any message stops the refresh spinner;
     * what 1103 (the same code the scroll listener sets as the loading footer state) re-requests
     * the current pageIndex without changing it.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            swipeRefreshLayout.setRefreshing(false);
            if (msg.what == 1103) {
                getData();
            }
        }
    };

    public void back(View v) {
        finish();
    }


    /**
     * Fetches page pageIndex, so callers must set pageIndex before calling: the refresh listener
     * resets it to 1 and the scroll listener increments it.
     */
    public void getData() {
        if (userApi == null) {
            userApi = new UserApi<>();
        }
        // Stays false while the request is in flight, which stops the scroll listener from
        // starting another page load until onAfter sets it back to true.
        loadFinished = false;

        ApiClient.create(ChatGroupApi.class)
                .getMyGroup(pageIndex)
                .enqueue(new QfCallback<BaseEntity<MyGroupEntity.MyGroupList>>() {

                    @Override
                    public void onSuc(BaseEntity<MyGroupEntity.MyGroupList> entity) {
                        try {
                            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            // The list and footer are only updated when ret is 0.
                            if (entity.getRet() == 0) {
                                if (loadingView != null) {
                                    loadingView.hideAll();
                                }
                                // Page 1 replaces the adapter contents; when page 1 comes back
                                // empty, the empty-state message is shown instead.
                                if (pageIndex == 1) {
                                    if (entity.getData().getList() != null && entity.getData().getList().size() > 0) {
                                        adapter.setGroups(entity.getData().getList());
                                    } else {
                                        if (loadingView != null) {
                                            loadingView.showEmpty("你尚未加入任何群聊\n可以自己创建群聊\n或者去聊天室列表找点感兴趣的");
                                        }
                                    }
                                } else {
                                    // Pages after the first are appended to what is already shown.
                                    adapter.addGroups(entity.getData().getList());
                                }
                                // hasMore is decided only by whether this page had any items, so
                                // paging stops after the first empty page. For example, if page 3
                                // returns 0 items, the footer goes to 1105 and the scroll listener
                                // stops asking for page 4.
                                if (entity.getData() != null && entity.getData().getList() != null && entity.getData().getList().size() > 0) {
                                    adapter.setFooterState(1104);
                                    hasMore = true;
                                } else {
                                    adapter.setFooterState(1105);
                                    hasMore = false;
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(retrofit2.Call<BaseEntity<MyGroupEntity.MyGroupList>> call, Throwable e, int errorType) {
                        try {
                            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            // With a loading view, the failure screen's retry calls getData again
                            // with the same pageIndex; without one, the failure is shown only
                            // through footer state 1106.
                            if (loadingView != null) {
                                loadingView.showFailedByCode(errorType);
                                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getData();
                                    }
                                });
                            } else {
                                adapter.setFooterState(1106);
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onOtherRet(BaseEntity<MyGroupEntity.MyGroupList> entity, int errorType) {
                        try {
                            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            // Handled the same way as a network failure: the failure screen is
                            // shown with a retry, or footer 1106 is set.
                            if (loadingView != null) {
                                loadingView.showFailedByCode(errorType);
                                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getData();
                                    }
                                });
                            } else {
                                adapter.setFooterState(1106);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAfter() {
                        // Clearing the flag here re-enables load-more in the scroll listener once
                        // a request has finished.
                        loadFinished = true;
                    }


                });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void initViews() {

    }

    /**
     * Must run before setupViews, which dereferences these fields.
     */
    public final void findViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    public final void setupViews() {
        setToolbarTitle(toolbar, "我的聊天室");
        // The adapter receives the handler so it can trigger a stop of the refresh spinner or a
        // reload.
        adapter = new MyGroupAdapter(this, handler);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from page 1, so the page-1 branch in onSuc replaces
                // the list rather than appending.
                loadFinished = false;
                pageIndex = 1;
                getData();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Both fields are written on every onScrolled and read when scrolling settles, so they
            // hold the state of the last scroll step.
            public int lastVisiblePosition;
            public int dy = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when scrolling has stopped, the last visible position
                // is the adapter's final position, no request is in flight, the last page had
                // items, and the last scroll step moved downward. For example, with getItemCount
                // 10 and last visible position 9, 9 + 1 == 10 passes.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount() && loadFinished && hasMore
                        && dy > 0) {
                    {
                        loadFinished = false;
                        adapter.setFooterState(1103);
                        // Incremented before the request, so a failed request leaves pageIndex on
                        // the new page and any retry asks for that same page.
                        pageIndex++;
                        getData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                this.dy = dy;
                super.onScrolled(recyclerView, dx, dy);
            }

        });


    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Order matters: the layout must be set before findViews, and setupViews must create the
        // adapter before getData's callbacks use it.
        setContentView(R.layout.activity_my_group);
        setSlideBack();
        // Registration lets the onEvent methods receive posts; it is paired with unregister in
        // onDestroy.
        MyApplication.getBus().register(this);
        findViews();
        setupViews();
        if (loadingView != null) {
            loadingView.showLoading();
        }
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    /**
     * 从列表中移除对应的群聊
     */
    public void onEvent(ContactCount contactCount) {
        // The count carried by the event is compared against each group id. The loop breaks right
        // after the removal because continuing a for-each over a list that was just modified would
        // throw ConcurrentModificationException. notifyDataSetChanged runs even when no group
        // matched.
        for (MyGroupEntity.MyGroupList.MyGroupData myGroupData : adapter.getGroups()) {
            if (myGroupData.getGid() == contactCount.getCount()) {
                adapter.getGroups().remove(myGroupData);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * 建群提交审核后更新群状态并提示
     */
    public void onEvent(ContactStatus contactStatus) {
        // The priority field carries the group id here; events that are not visible or have
        // priority 0 are ignored entirely.
        if (contactStatus.isVisible() && contactStatus.getPriority() != 0) {
            for (MyGroupEntity.MyGroupList.MyGroupData myGroupData : adapter.getGroups()) {
                if (myGroupData.getGid() == contactStatus.getPriority()) {
                    // Status 3 is written only to the first group with a matching id.
                    myGroupData.setStatus(3);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
            ConfirmDialog dialog = new ConfirmDialog(context);
            dialog.setContentAndOk("你创建的群已提交后台审核，请耐心等待", "确定");
            dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Reloads using whatever pageIndex is current, so the refreshed data goes through the
            // same replace or append branches in onSuc.
            getData();
        }
    }

}
