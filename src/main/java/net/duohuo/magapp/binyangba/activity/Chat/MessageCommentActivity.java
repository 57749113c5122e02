/*
 * Shows the user's comment notifications as a paged list loaded from ChatGroupApi, with
 * pull-to-refresh, loading more at the bottom, and a clear-all action behind a confirm dialog.
 * initData binds the views, marks the local "comment" chat conversation as read, notifies
 * AppChatManager's notifier and starts the first getData. getData sends page as a cursor: 0 at
 * first, then the id of the last row loaded. Its callbacks update the adapter, the footer state
 * and the shared idle and firstLoad flags. firstLoad decides whether errors fill the screen or
 * only change the footer, and idle keeps the scroll listener from starting a second request while
 * one is running.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import app.network.ApiClient;

import java.util.ArrayList;
import java.util.List;

import app.api2.ChatGroupApi;
import app.chat.AppChatManager;
import app.api.UserApi;
import app.home.factory.ConfirmDialog;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.adapter.MessageCommentAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.chat.ChatMessageEntity;

import retrofit2.Call;

/**
 * 我的评论列表
 */

public class MessageCommentActivity extends BaseActivity {

    /**
     * Footer code shared with the adapter: the scroll listener sets it before loading more, and
     * handler turns it into another getData call.
     */
    public static final int FOOTVIEW_GET_DATA_AGAIN = 1103;
    /**
     * Footer state set after every non-empty page; handler also answers it with getData.
     */
    public static final int FOOTVIEW_GET_MORE = 1104;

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
    public MessageCommentAdapter adapter;
    public ConfirmDialog dialog;
    public List<ChatMessageEntity.ChatMessageData> messages;
    public LinearLayoutManager layoutManager;
    /**
     * Stays true until the first successful response. Until then, failures show the full-screen
     * loading view with a retry click instead of changing the footer.
     */
    public boolean firstLoad = true;
    // id of the last loaded message, 0 loads from the start
    public int page = 0;
    /**
     * Cleared when getData starts and set again in onAfter. Only the scroll listener checks it, so
     * refresh and handler requests can still overlap a running one.
     */
    public boolean idle = true;

    @Override
    public void initViews() {

    }

    @Override
    public void onBackPressed() {
        // Finishes without calling super; the toolbar's back area also routes here.
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_comment);
        ButterKnife.bind(this);
        setSlideBack();
        getLocalClassName();
        // The list must exist before setupViews, because the adapter is built around it.
        messages = new ArrayList<>();
        new UserApi<>();
        setupViews();
        // The final true asks Hyphenate to create the conversation if it does not exist yet, so
        // markAllMessagesAsRead has an object to work on even before any comment message has
        // arrived.
        EMConversation aPrivate = EMClient.getInstance().chatManager().getConversation("comment", EMConversation.EMConversationType.Chat, true);
        aPrivate.markAllMessagesAsRead();
        AppChatManager.getInstance().getNotifier().notifyChanged();
        // First request: page is 0 and firstLoad is true, so the loading view is shown.
        getData();

    }

    public final void setupViews() {
        toolbar.setContentInsetsAbsolute(0, 0);

        // The clear button stays hidden until onSuc receives a non-empty page.
        rl_clean.setVisibility(View.INVISIBLE);
        dialog = new ConfirmDialog(this, R.style.DialogTheme);

        // The adapter gets handler so it can post the footer codes back to this activity.
        adapter = new MessageCommentAdapter(this, messages, handler);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        initListener();
    }

    public void initListener() {
        rl_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.setContent("确定清空？", "确定", "取消");
            }
        });
        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clear API is only called when the adapter holds rows; otherwise a toast
                // reports the empty list. The dialog is dismissed in both cases.
                if (adapter.getMessages().size() > 0) {
                    deleteMessages();
                } else {
                    Toast.makeText(MessageCommentActivity.this, "列表为空", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageCommentActivity.this.onBackPressed();
            }
        });
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting page to 0 first makes onSuc replace the rows instead of appending them.
                MessageCommentActivity.this.resetPage();
                getData();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                try {
                    // Bottom test: the last fully visible index plus one equals the item count.
                    // For example, with 21 items and index 20 fully visible, 20 + 1 == 21 and a
                    // load may start.
                    if (layoutManager.findLastCompletelyVisibleItemPosition() + 1 == adapter.getItemCount()) {
                        // Loads only once scrolling has stopped and no request marked by idle is
                        // running. Any exception from the layout manager or adapter is caught and
                        // printed.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE && MessageCommentActivity.this.idle) {
                            adapter.setFooterState(FOOTVIEW_GET_DATA_AGAIN);
                            getData();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public final void getData() {
        idle = false;
        if (firstLoad) {
            // Only the first load uses the full-screen loading view; later loads show progress
            // through the footer or the refresh spinner.
            loadingView.showLoading();
        }

        // The first argument is always "1"; the second is the cursor as a string, for example "0"
        // on the first load or "48" after a page ending with id 48.
        ApiClient.create(ChatGroupApi.class)
                .getMessageList("1", page + "")
                .enqueue(new QfCallback<BaseEntity<List<ChatMessageEntity.ChatMessageData>>>() {
                    @Override
                    public void onAfter() {
                        // Reopens scroll loading and stops the pull-to-refresh spinner if it is
                        // showing.
                        try {
                            MessageCommentActivity.this.idle = true;
                            if (swiperefreshlayout.isRefreshing()) {
                                swiperefreshlayout.setRefreshing(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onFail(Call<BaseEntity<List<ChatMessageEntity.ChatMessageData>>> call, Throwable throwable, int i) {
                        try {
                            // Before any success, the loading view shows the failure code and its
                            // click retries getData with the unchanged page.
                            if (MessageCommentActivity.this.firstLoad) {
                                loadingView.showFailedByCode(i);
                                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getData();
                                    }
                                });
                            } else {
                                // After a success, a failed load keeps the existing rows and only
                                // sets footer state 1106.
                                adapter.setFooterState(1106);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onOtherRet(BaseEntity<List<ChatMessageEntity.ChatMessageData>> entityBaseEntity, int i) {
                        try {
                            if (MessageCommentActivity.this.firstLoad) {
                                // Same handling as onFail, but the code shown comes from the
                                // response's ret value.
                                loadingView.showFailedByCode(entityBaseEntity.getRet());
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
                    public void onSuc(BaseEntity<List<ChatMessageEntity.ChatMessageData>> entityBaseEntity) {
                        try {
                            if (MessageCommentActivity.this.firstLoad) {
                                loadingView.hideAll();
                                MessageCommentActivity.this.firstLoad = false;
                            }
                            if (entityBaseEntity.getData().size()!=0) {
                                rl_clean.setVisibility(View.VISIBLE);
                                // page 0 means a first load or refresh, so the old rows are
                                // cleared before the new ones are added.
                                if (page == 0) {
                                    adapter.clearMessages();
                                    adapter.addMessages(entityBaseEntity.getData());
                                    // The cursor moves to the id of the page's last row. For
                                    // example, rows with ids 50, 49 and 48 set page to 48 for the
                                    // next request.
                                    MessageCommentActivity.this.page = entityBaseEntity.getData().get(entityBaseEntity.getData().size() - 1).getId();
                                } else {
                                    adapter.addMessages(entityBaseEntity.getData());
                                    MessageCommentActivity.this.page = entityBaseEntity.getData().get(entityBaseEntity.getData().size() - 1).getId();
                                }
                                adapter.setFooterState(FOOTVIEW_GET_MORE);
                            } else {
                                // An empty page sets footer state 1105. When page is 0 no rows
                                // have been loaded yet, so the empty view is shown too.
                                adapter.setFooterState(1105);
                                if (page == 0) {
                                    loadingView.showEmptyDefault();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    public final void resetPage() {
        this.page = 0;
    }


    public final void deleteMessages() {
        ApiClient.create(ChatGroupApi.class)
                .clearMessages(Integer.parseInt("1"))
                .enqueue(new QfCallback<BaseEntity<Void>>() {
                    @Override
                    public void onAfter() {

                    }

                    @Override
                    public void onFail(Call<BaseEntity<Void>> call, Throwable throwable, int i) {
                        Toast.makeText(MessageCommentActivity.this, "删除失败,服务器未响应", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onOtherRet(BaseEntity<Void> voidBaseEntity, int i) {
                        Toast.makeText(MessageCommentActivity.this, "删除失败,服务器未响应", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuc(BaseEntity<Void> voidBaseEntity) {
                        try {
                            Toast.makeText(MessageCommentActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                            // After a successful clear, the empty view is shown and page returns
                            // to 0, so the next load starts from the beginning with an empty
                            // adapter.
                            loadingView.showEmptyDefault();
                            page = 0;
                            adapter.clearMessages();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Created by the field initializer on the thread that builds the activity. Both footer codes
     * start getData, and any other code is ignored.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FOOTVIEW_GET_DATA_AGAIN:
                case FOOTVIEW_GET_MORE:
                    getData();
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued FOOTVIEW_GET_DATA_AGAIN messages so they do not start a request after
        // destroy.
        handler.removeMessages(FOOTVIEW_GET_DATA_AGAIN);
        messages = null;
        adapter = null;
        layoutManager = null;
    }


}
