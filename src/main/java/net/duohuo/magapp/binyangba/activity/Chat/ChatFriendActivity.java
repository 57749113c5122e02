/*
 * Shows a paged list of people the user has chatted with and lets the user clear that list.
 * initData builds the views and the adapter over the shared chatFriends list, wires the listeners,
 * then starts the first getData. Pull-to-refresh resets page to 0, and scrolling to the end
 * fetches the next batch. The page field is a cursor: 0 means start over, and after each non-empty
 * load it holds the id of the last item received. Clearing asks for confirmation, then calls
 * deleteAllChats, which empties the local list and shows the empty view once the server call
 * succeeds.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.api2.ChatGroupApi;
import app.home.factory.ConfirmDialog;

import app.network.ApiClient;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.adapter.ChatFriendAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.chat.ChatFriendEntity.ChatFriendData;
import net.duohuo.magapp.binyangba.wedgit.LoadingView;

import retrofit2.Call;

public class ChatFriendActivity extends BaseActivity implements View.OnClickListener {

    public ImageView finishButton;
    public Toolbar toolbar;
    public TextView clearButton;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    //列表
    public List<ChatFriendData> chatFriends;
    public ChatFriendAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Passed to the adapter in initData, so a message with what 1103 sent through it starts
     * another fetch.
     */
    public ChatFriendHandler handler = new ChatFriendHandler(this);
    /**
     * Sent as the request cursor. It is 0 for a fresh load, otherwise the id of the last item
     * already shown.
     */
    public int page = 0;
    /**
     * Checked before loading more on scroll. Nothing shown here sets it to false.
     */
    public boolean hasMore = true;
    public ConfirmDialog confirmDialog;

    @Override
    public void initViews() {

    }

    /**
     * 获取聊过的好友列表
     */
    public final void getData() {
        // All four callbacks below touch views, so the request must not start before initData has
        // assigned the fields it uses.
        ApiClient.create(ChatGroupApi.class).getJiaoyouMessageList(page).enqueue(new QfCallback<BaseEntity<List<ChatFriendData>>>() {
            @Override
            public void onAfter() {
                // Stops the pull-to-refresh spinner only if a refresh started this request;
                // scroll-triggered loads leave it untouched.
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFail(Call<BaseEntity<List<ChatFriendData>>> call, Throwable t, int failType) {
                // With a loading view, the failure is shown there and tapping it retries with the
                // same page value. Without one, only the list footer shows the error.
                if (loadingView != null) {
                    loadingView.showFailed(failType);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData();
                        }
                    });
                } else {
                    // load error state
                    adapter.setFooterState(1106);
                }
            }

            @Override
            public void onOtherRet(BaseEntity<List<ChatFriendData>> ret, int failType) {
                if (loadingView != null) {
                    loadingView.showFailed(failType);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData();
                        }
                    });
                } else {
                    // load error state
                    adapter.setFooterState(1106);
                }
            }

            @Override
            public void onSuc(BaseEntity<List<ChatFriendData>> ret) {
                try {
                    if (loadingView != null) {
                        loadingView.dismissLoadingView();
                    }
                    // An empty or null batch means the end of the list. If the adapter then holds
                    // a single item of view type 1203, the empty view is shown instead.
                    if (ret.getData() == null || ret.getData().size() <= 0) {
                        // no more data
                        adapter.setFooterState(1105);
                        if (adapter.getItemCount() == 1 && adapter.getItemViewType(0) == 1203) {
                            loadingView.showEmptyResourceWithFlag(R.mipmap.icon_empty, "加照片，填资料，寻找有缘人哦～", true);
                        }
                    } else {
                        // A page of 0 means a first load or a refresh, so old rows are dropped
                        // before the new batch is appended.
                        if (page == 0) {
                            chatFriends.clear();
                        }
                        // Shown once any batch arrives, so there is something to clear.
                        clearButton.setVisibility(View.VISIBLE);
                        chatFriends.addAll(ret.getData());
                        adapter.notifyDataSetChanged();
                        // load succeeded
                        adapter.setFooterState(1104);
                        // next request continues after the last loaded id
                        page = ret.getData().get(ret.getData().size()-1).getId();
                    }
                } catch (Exception e) {
                    // Any exception while updating the views is printed and dropped, so the
                    // request simply ends with whatever state the views reached.
                    e.printStackTrace();
                }
            }

        });
    }

    public final void initListener() {
        finishButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the cursor makes the success branch clear the list, so a refresh
                // replaces the rows instead of appending duplicates.
                page = 0;
                getData();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll so the idle-state check can see whether the end of the list
            // is visible.
            public int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads only when scrolling has stopped with the last adapter position visible.
                // Example: with 21 items and position 20 visible, 20 + 1 == 21, so the next batch
                // is requested.
                if ((newState == RecyclerView.SCROLL_STATE_IDLE) && (lastVisiblePosition + 1 == adapter.getItemCount())) {
                    if (hasMore) {
                        // start loading more
                        adapter.setFooterState(1103);
                        getData();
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

    public class ChatFriendHandler extends Handler {
        /**
         * The handler reaches the activity through this weak reference, and handleMessage only
         * checks that the reference field is set.
         */
        public WeakReference<ChatFriendActivity> activityRef;

        public ChatFriendHandler(ChatFriendActivity activity) {
            this.activityRef = new WeakReference<ChatFriendActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 1103 is handled. Any other message is ignored after the base handling.
            if (activityRef != null && msg.what == 1103) {
                getData();
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat_friend);
        finishButton = findViewById(R.id.iv_finish);
        toolbar = findViewById(R.id.tool_bar);
        clearButton = findViewById(R.id.tv_clear);
        swipeRefreshLayout = findViewById(R.id.swiperefreshlayout);
        recyclerView = findViewById(R.id.recyclerView);
        // Removes the toolbar's default content insets so its custom children reach the edges.
        toolbar.setContentInsetsAbsolute(0, 0);
        setSlideBack();
        //设置下拉刷新控件
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        chatFriends = new ArrayList<>();
        // The adapter shares chatFriends and the handler, so both must exist before this line.
        adapter = new ChatFriendAdapter(this, chatFriends, handler);
        //设置列表布局管理
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        initListener();
        //获取数据
        getData();
        // The loading view is shown after the request is queued. The callbacks run later on the
        // main thread, so they cannot dismiss it before it appears.
        if (loadingView != null)
            loadingView.showLoading();
    }


    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            case R.id.tv_clear:
                // One dialog is created lazily and reused; its text and both button listeners are
                // set again on every tap of the clear button.
                if (confirmDialog == null)
                    confirmDialog = new ConfirmDialog(this);
                confirmDialog.setContent("确定清空？", "确定", "取消");
                confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The delete request is started before the dialog closes.
                        deleteAllChats();
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the adapter so the list no longer holds it once the activity is destroyed.
        recyclerView.setAdapter(null);
    }

    /**
     * 删除全部聊过的人
     */
    public final void deleteAllChats() {
        // The list is cleared locally right after this request is queued, whatever the server
        // later answers. A failure shows a retry on the loading view but does not restore the
        // rows.
        ApiClient.create(ChatGroupApi.class).deleteJiaoyouMessages(0).enqueue(new QfCallback<BaseEntity<Void>>() {
            @Override
            public void onAfter() {

            }

            @Override
            public void onFail(Call<BaseEntity<Void>> call, Throwable t, int failType) {
                if (loadingView != null) {
                    loadingView.showFailed(failType);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteAllChats();
                        }
                    });
                }
            }

            @Override
            public void onOtherRet(BaseEntity<Void> ret, int failType) {
                if (loadingView != null) {
                    loadingView.showFailed(failType);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteAllChats();
                        }
                    });
                }
            }

            @Override
            public void onSuc(BaseEntity<Void> ret) {
                try {
                    Toast.makeText(ChatFriendActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    // After a successful clear, the empty view is shown and the cursor is reset.
                    // Tapping the empty view reloads from the first page.
                    loadingView.showEmptyResourceWithFlag(R.mipmap.icon_empty, "加照片，填资料，寻找有缘人哦～", true);
                    page = 0;
                    clearButton.setVisibility(View.GONE);
                    loadingView.setOnEmptyClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData();
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // This runs immediately and does not wait for the delete callback.
        chatFriends.clear();
        adapter.notifyDataSetChanged();
    }

}
