/*
 * Shows a paged list of like messages in a RecyclerView and lets the user clear them all on the
 * server. initData builds the list and views, marks the local "like" chat conversation as read,
 * then calls getData, which requests the page after the cursor lastId and either replaces or
 * appends adapter rows. Pull-to-refresh resets lastId to 0 to reload from the start, while
 * scrolling to the last item or a handler message fetches the next page. canLoadMore stops the
 * scroll listener from starting a request while one is running, and firstPage chooses between the
 * full-screen loading view and the list footer.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import java.util.ArrayList;
import java.util.List;

import app.api.UserApi;
import app.api2.ChatGroupApi;
import app.home.factory.ConfirmDialog;
import app.chat.AppChatManager;

import app.network.ApiClient;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.adapter.MessageLikeAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.chat.ChatMessageEntity;

import retrofit2.Call;

public class MessageLikeActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;
    @BindView(R.id.rl_clean)
    public RelativeLayout rl_clean;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayout swiperefreshlayout;
    /**
     * Both codes make the handler rerun getData; FOOTVIEW_GET_DATA_AGAIN is also set as footer
     * state when scroll loading starts, and FOOTVIEW_GET_MORE after a nonempty page.
     */
    public static final int FOOTVIEW_GET_DATA_AGAIN = 1103;
    public static final int FOOTVIEW_GET_MORE = 1104;
    public List<ChatMessageEntity.ChatMessageData> messages;
    public MessageLikeAdapter adapter;
    public LinearLayoutManager layoutManager;
    public ConfirmDialog confirmDialog;

    /**
     * True until a page succeeds, and set back to true when the list comes back empty from the
     * start; while true, progress and errors use loadingView instead of the footer.
     */
    public boolean firstPage = true;
    /**
     * Paging cursor: 0 means start from the beginning, otherwise the id of the last row loaded,
     * sent as the second argument of getMessageList.
     */
    public int lastId = 0;
    /**
     * Cleared when getData starts and set again in onAfter; the scroll listener loads only while
     * it is true.
     */
    public boolean canLoadMore = true;
    //请求出错时，再次请求的handler
    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Both codes call getData with the current lastId, so a retry asks again for the page
            // that failed.
            switch (msg.what) {
                case FOOTVIEW_GET_DATA_AGAIN:
                case FOOTVIEW_GET_MORE:
                    getData();
                    break;
            }
        }

        ;
    };

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued FOOTVIEW_GET_DATA_AGAIN messages before releasing the list, adapter and
        // layout manager that getData's callbacks use.
        handler.removeMessages(FOOTVIEW_GET_DATA_AGAIN);
        messages = null;
        adapter = null;
        layoutManager = null;
    }


    ///清空所有点赞消息
    public final void clearMessages() {
        ChatGroupApi api = ApiClient.create(ChatGroupApi.class);
        // Only a successful reply changes local state; a failure or other return code only shows a
        // toast and leaves the list and lastId as they were.
        api.clearMessages(Integer.parseInt("0")).enqueue(new QfCallback<BaseEntity<Void>>() {
            @Override
            public void onFail(Call<BaseEntity<Void>> call, Throwable t, int errorCode) {
                Toast.makeText(MessageLikeActivity.this, "删除失败,服务器未响应", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onOtherRet(BaseEntity<Void> baseReData, int retCode) {
                Toast.makeText(MessageLikeActivity.this, "删除失败,服务器未响应", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuc(BaseEntity<Void> baseReData) {
                try {
                    Toast.makeText(MessageLikeActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    loadingView.showEmptyDefault();
                    // With lastId back at 0 the confirm button skips further clears and the next
                    // load starts from the first page.
                    lastId = 0;
                    adapter.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onAfter() {

            }
        });

    }

    /////初始化UI
    public final void setupViews() {
        toolbar.setContentInsetsAbsolute(0, 0);
        adapter = new MessageLikeAdapter(this, messages, handler);
        // The clear button stays hidden until getData receives a nonempty page.
        rl_clean.setVisibility(View.INVISIBLE);
        confirmDialog = new ConfirmDialog(this, R.style.DialogTheme);
        layoutManager = new LinearLayoutManager(MessageLikeActivity.this);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // initListener must run after confirmDialog is created, since it attaches listeners to the
        // dialog's buttons.
        initListener();
    }

    public final void resetLastId() {
        lastId = 0;
    }


    public void initListener() {
        rl_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.setContent("确定清空？", "确定", "取消");

            }
        });
        confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // lastId is nonzero only once a nonempty page has loaded, and returns to 0 on
                // refresh or after a successful clear; at 0 no clear request is sent.
                if (lastId != 0)
                    clearMessages();
                else
                    Toast.makeText(MessageLikeActivity.this, "列表为空", Toast.LENGTH_SHORT).show();

                confirmDialog.dismiss();

            }
        });
        confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starting from lastId 0 makes onSuc replace the adapter contents rather than
                // append to them.
                resetLastId();
                getData();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                try {
                    // Loads when scrolling stops with the final adapter position visible, e.g.
                    // lastVisibleItem 19 and getItemCount 20 gives 19 + 1 == 20.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                        if (canLoadMore) {
                            adapter.setFooterState(FOOTVIEW_GET_DATA_AGAIN);
                            getData();
                        }
                    }
                    super.onScrollStateChanged(recyclerView, newState);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception in this check closes the activity.
                    finish();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Updated on every scroll so onScrollStateChanged can compare it with the item
                // count once scrolling stops.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    ///获取所有赞的数据
    public final void getData() {
        canLoadMore = false;
        if (firstPage) {
            loadingView.showLoading();
        }
        ApiClient.create(ChatGroupApi.class)
                .getMessageList("0", lastId + "").enqueue(new QfCallback<BaseEntity<List<ChatMessageEntity.ChatMessageData>>>() {
            @Override
            public void onAfter() {
                try {
                    // Re-enables scroll loading and stops the refresh spinner if it is showing.
                    canLoadMore = true;
                    if (swiperefreshlayout.isRefreshing()) {
                        swiperefreshlayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<List<ChatMessageEntity.ChatMessageData>>> call, Throwable t, int errorCode) {
                try {
                    // Before any page has loaded, the error fills the screen with a retry click
                    // that calls getData with the same lastId; later failures only set footer
                    // state 1106.
                    if (firstPage) {
                        loadingView.showFailedByCode(errorCode);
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
            public void onOtherRet(BaseEntity<List<ChatMessageEntity.ChatMessageData>> baseReData, int retCode) {
                try {
                    if (firstPage) {
                        // Shows the ret value from the response body, not the retCode argument.
                        loadingView.showFailedByCode(baseReData.getRet());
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
            public void onSuc(BaseEntity<List<ChatMessageEntity.ChatMessageData>> baseReData) {
                try {
                    if (firstPage) {
                        loadingView.hideAll();
                        firstPage = false;
                    }
                    // An empty result from lastId 0 means there are no messages: the empty text is
                    // shown and firstPage goes back to true so the next load shows the loading
                    // view again.
                    if (baseReData.getData().isEmpty() && lastId == 0) {
                        loadingView.showEmptyText("暂无内容", true);
                        firstPage = true;
                    }
                    // Any empty page sets footer state 1105 and leaves lastId unchanged, so the
                    // next fetch asks for the same position.
                    if (baseReData.getData().size() == 0) {
                        adapter.setFooterState(1105);
                        return;
                    } else {
                        rl_clean.setVisibility(View.VISIBLE);
                        // With lastId 0 (first load or refresh) old rows are cleared before
                        // adding; otherwise the page is appended. Either way lastId becomes the
                        // last row's id, e.g. a page ending with id 41 makes the next request send
                        // "41".
                        if (lastId == 0) {
                            adapter.clear();
                            adapter.addData(baseReData.getData());
                            lastId = baseReData.getData().get(baseReData.getData().size() - 1).getId();
                        } else {
                            adapter.addData(baseReData.getData());
                            lastId = baseReData.getData().get(baseReData.getData().size() - 1).getId();
                        }
                        adapter.setFooterState(FOOTVIEW_GET_MORE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_like);
        ButterKnife.bind(this);
        setSlideBack();
        getLocalClassName();
        // messages must exist before setupViews, because the adapter is built on this list.
        messages = new ArrayList<>();
        new UserApi<>();
        setupViews();
        // Marks every message in the local "like" conversation read and tells the chat notifier,
        // before the first fetch.
        EMClient.getInstance().chatManager().getConversation("like", EMConversation.EMConversationType.Chat, true).markAllMessagesAsRead();
        AppChatManager.getInstance().getNotifier().notifyChanged();
        getData();
    }
}
