/*
 * Shows a paged list fetched from ChatGroupApi.getMyGroup in a RecyclerView, with pull-to-refresh
 * and loading of the next page when a downward scroll stops at the end of the list. The fields
 * pageNum, idle and hasMore are shared by the refresh listener, the scroll listener and getData's
 * callbacks. Refresh resets pageNum to 1 and scrolling increments it. getData then replaces the
 * adapter's data for page 1 and appends it for later pages. The adapter receives the handler so it
 * can post messages back and request a reload.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.UserApi;
import app.api2.ChatGroupApi;

import app.network.ApiClient;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.adapter.SubscriptionListAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.chat.MyGroupEntity;

import retrofit2.Call;

public class SubscriptionListActivity extends BaseActivity {
    private final static String TAG = "GroupsActivity";
    private Toolbar toolbar;

    private SubscriptionListAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;
    /**
     * False while a request is in flight: getData and the refresh listener clear it, and the
     * callback's onAfter sets it again. The scroll listener starts a new page load only while it
     * is true.
     */
    private boolean idle = true;
    private UserApi<MyGroupEntity> pager;
    /**
     * Set after each successful response: true when the page returned at least one item, false
     * when it returned none. Scroll loading needs it to be true.
     */
    private boolean hasMore =false;

    /**
     * One-based page index sent to the server. When it is 1, a successful result replaces the
     * list; any larger value appends to it.
     */
    private int pageNum = 1;
    /**
     * Any message from the adapter stops the refresh spinner. For 1103, getData runs again with
     * pageNum unchanged, so the same page is requested again rather than the next one.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            swipeRefreshLayout.setRefreshing(false);
            // 1103 is the footer's loading state
            if(msg.what == 1103){
                getData();
            }
        }
    };
    @Override
    public void initData(Bundle states) {
        // The layout must be set before findViews looks up the views. The bus registration made
        // here is undone in onDestroy.
        setContentView(R.layout.activity_subscription_list);
        setSlideBack();
        MyApplication.getBus().register(this);
        findViews();
        setupViews();
        // The full-screen loading state covers the first load. Later page loads report their
        // progress through the adapter's footer instead.
        if(loadingView !=null){
            loadingView.showLoading();
        }
        getData();

    }

    @Override
    public void initViews() {

    }

    /**
     * Requests the page in pageNum. It reuses the field's state, so callers set pageNum first: the
     * refresh listener sets it to 1 and the scroll listener increments it.
     */
    public void getData(){
        if(pager==null){
            pager = new UserApi<>();
        }
        idle = false;
        ApiClient.create(ChatGroupApi.class).getMyGroup(pageNum).enqueue(new QfCallback<BaseEntity<MyGroupEntity.MyGroupList>>() {
            @Override
            public void onAfter() {
                // Clearing the busy flag here lets the scroll listener trigger another page load.
                idle = true;
            }

            @Override
            public void onFail(Call<BaseEntity<MyGroupEntity.MyGroupList>> call, Throwable t, int code) {
                try {
                    if (loadingView != null) {
                        loadingView.showFailedByCode(code);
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
            public void onOtherRet(BaseEntity<MyGroupEntity.MyGroupList> bean, int ret) {
                try {
                    if (loadingView != null) {
                        loadingView.showFailedByCode(ret);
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
            public void onSuc(BaseEntity<MyGroupEntity.MyGroupList> listBaseEntity) {
                try {
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    if (listBaseEntity.getRet() == 0) {
                        if (loadingView != null) {
                            loadingView.hideAll();
                        }
                        if (pageNum == 1) {
                            if (listBaseEntity.getData().getList() != null && listBaseEntity.getData().getList().size() > 0) {
                                adapter.setData(listBaseEntity.getData().getList());
                            } else {
                                if (loadingView != null) {
                                    loadingView.showEmpty("你尚未加入任何群聊\n可以自己创建群聊\n或者去聊天室列表找点感兴趣的");
                                }
                            }
                        } else {
                            adapter.addData(listBaseEntity.getData().getList());
                        }
                        // The footer state and hasMore depend only on whether this page returned
                        // items. They do not depend on a total count.
                        if (listBaseEntity.getData() != null && listBaseEntity.getData().getList()!=null&&listBaseEntity.getData().getList().size() > 0) {
                            adapter.setFooterState(1104);
                            hasMore = true;
                        } else {
                            adapter.setFooterState(1105);
                            hasMore =false;
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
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
        MyApplication.getBus().unregister(this);
    }
    /**
     * Must run before setupViews, which uses all three views.
     */
    void findViews(){
        toolbar = findViewById(R.id.tool_bar);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
    }

    void setupViews(){
        setToolbarTitle(toolbar, "服务号列表");
        // The handler passed here is the route by which the adapter sends footer messages back,
        // such as 1103, to trigger a reload.
        adapter = new SubscriptionListAdapter(this, handler);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                idle = false;
                // Resetting to page 1 makes the next successful result replace the list instead of
                // appending to it.
                pageNum = 1;
                getData();
            }
        });

        // onScrolled records the last visible position and the latest dy. When scrolling settles,
        // a load fires only if the last visible position is the adapter's final item, no request
        // is running, hasMore is true and the last movement was downward. For example, with
        // getItemCount 21 and last visible position 20, 20 + 1 == 21 passes the position test.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisiblePosition;
            int scrollDy = 0;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount() && idle && hasMore&&scrollDy>0) {
                    // The listener clears idle before the request starts, so another idle event
                    // arriving before getData runs cannot start a second load.
                    idle = false;
                    adapter.setFooterState(1103);
                    pageNum=pageNum+1;
                    getData();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                scrollDy = dy;
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

}
