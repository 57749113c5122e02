/*
 * Shows a paged list of chat groups. Pull-to-refresh goes back to page 1 and scrolling to the end
 * asks for the next page. Both call getData, which fetches pageIndex and replaces or appends the
 * adapter's rows. The shared loadFinished and hasMore flags gate scrolling, so no second page is
 * requested while one is loading or after an empty page. The footer state given to the adapter
 * follows each result.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import app.api2.ChatGroupApi;
import app.network.ApiClient;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.adapter.GroupsAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.chat.GroupsEntity;

import retrofit2.Call;

/**
 * 聊天室列表: the groups one may join, by page; a row opens the group's join screen, its button
 * applies to join.
 */
public class GroupsActivity extends BaseActivity {
    public SwipeRefreshLayout swipeRefreshLayout;
    public LinearLayoutManager layoutManager;
    public GroupsAdapter adapter;
    public boolean loadFinished = true;
    public boolean hasMore = false;
    public int pageIndex = 1;
    /**
     * A no-argument Handler is bound to the thread that builds the activity, so the adapter's
     * retry message is handled on the main thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // the footer's 点击重试 asks the same page again
            if (msg.what == 1103) {
                getData();
            }
        }
    };

    @Override
    public void initViews() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_group);
        setSlideBack();
        setToolbarTitle((Toolbar) findViewById(R.id.tool_bar), "聊天室列表");
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new GroupsAdapter(this, handler);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh resets to page 1, so onSuc replaces the rows instead of appending to
                // them.
                pageIndex = 1;
                getData();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // the footer shows: the next page
                if (dy > 0 && loadFinished && hasMore && layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                    // pageIndex is advanced before the request and never rolled back, so the retry
                    // message asks for this same page again.
                    pageIndex++;
                    adapter.setFooterState(1103);
                    getData();
                }
            }
        });
        if (loadingView != null) {
            loadingView.showLoading();
        }
        getData();
    }

    public void getData() {
        loadFinished = false;
        ApiClient.create(ChatGroupApi.class).getGroupList(pageIndex).enqueue(new QfCallback<BaseEntity<GroupsEntity.GroupsList>>() {
            @Override
            public void onSuc(BaseEntity<GroupsEntity.GroupsList> entity) {
                List<GroupsEntity.GroupsList.GroupsData> list = entity.getData().getList();
                // Page 1 replaces the rows; every later page appends.
                if (pageIndex == 1) {
                    adapter.setData(list);
                } else {
                    adapter.addData(list);
                }
                // A page with no rows ends paging and sets footer 1105, while a page with rows
                // sets 1104. A null list counts as empty.
                hasMore = list != null && list.size() > 0;
                adapter.setFooterState(hasMore ? 1104 : 1105);
            }

            @Override
            public void onFail(Call<BaseEntity<GroupsEntity.GroupsList>> call, Throwable t, int errorType) {
                adapter.setFooterState(1106);
            }

            @Override
            public void onOtherRet(BaseEntity<GroupsEntity.GroupsList> entity, int errorType) {
                adapter.setFooterState(1106);
            }

            @Override
            public void onAfter() {
                // The spinner, the loading view and loadFinished are all reset here. Until
                // loadFinished is true again, the scroll listener starts no further page.
                swipeRefreshLayout.setRefreshing(false);
                if (loadingView != null) {
                    loadingView.hideAll();
                }
                loadFinished = true;
            }
        });
    }
}
