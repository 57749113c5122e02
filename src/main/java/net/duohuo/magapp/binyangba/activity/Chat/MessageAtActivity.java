/*
 * Shows the list of messages in which the user was mentioned, paged from the server, with
 * pull-to-refresh, loading more at the bottom, and clearing everything behind a confirmation
 * dialog. getData is the single loader. lastMessageId is its paging cursor, where 0 means a first
 * page whose result replaces the list. firstPage decides between the full-screen loading view and
 * the adapter footer, and canLoad blocks a bottom-scroll load while a request runs. initData must
 * create the messages list before initView builds the adapter, and initView must create
 * confirmDialog before initListener uses its buttons.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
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
import net.duohuo.magapp.binyangba.activity.Chat.adapter.MessageAtAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.chat.ChatMessageEntity.ChatMessageData;

import retrofit2.Call;

public class MessageAtActivity extends BaseActivity {

    @BindView(R.id.rl_finish)
    public RelativeLayout rlFinish;
    @BindView(R.id.tv_clean)
    public TextView tvClean;
    @BindView(R.id.tool_bar)
    public Toolbar toolbar;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayout swiperefreshlayout;

    /**
     * Created in initView before initListener attaches the button handlers.
     */
    public ConfirmDialog confirmDialog;
    public MessageAtAdapter adapter;
    /**
     * Handed to the adapter at construction and nulled in onDestroy.
     */
    public List<ChatMessageData> messages;
    public LinearLayoutManager layoutManager;
    /**
     * Stays true until the first successful response, so only loads before that use the
     * full-screen loading and failure views.
     */
    public boolean firstPage = true;
    /**
     * Id of the last message received, sent as the paging cursor; 0 means start over, and the
     * clear action reads 0 as an empty list.
     */
    public int lastMessageId = 0;
    /**
     * Cleared at the start of getData and set again only in onAfter, so a bottom scroll cannot
     * start a second request while one is running.
     */
    public boolean canLoad = true;
    public static final int FootView_GET_DATA_AGAIN = 1103;

    /**
     * Given to the adapter in initView; a message with what equal to FootView_GET_DATA_AGAIN sent
     * here reruns getData, and onDestroy removes any still pending.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FootView_GET_DATA_AGAIN:
                    getData();
                    break;

            }
        }
    };


    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_at);
        ButterKnife.bind(this);
        setSlideBack();
        getLocalClassName();
        // Must exist before initView, which hands this list to the adapter.
        messages = new ArrayList<>();
        new UserApi<>();
        initView();
        // The conversation with id "quadalio_at" is created if missing and marked read when the
        // screen opens, and the message helper refreshes.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("quadalio_at",
                EMConversation.EMConversationType.Chat, true);
        conversation.markAllMessagesAsRead();
        AppChatManager.getInstance().getNotifier().notifyChanged();

        // The first load runs with cursor 0 and firstPage true, so it shows the full-screen
        // loading view.
        getData();
    }

    public void initListener() {

        tvClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the dialog's question and button labels; the OK and cancel handlers
                // attached below do the clearing or dismissing.
                confirmDialog.setContent("确定清空所有消息？","确定","取消");
            }
        });

        confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //确定
                if (lastMessageId != 0) {
                    deleteAll();
                } else {
                    Toast.makeText(MessageAtActivity.this, "列表为空", Toast.LENGTH_SHORT).show();
                }
                // The dialog closes whichever branch ran; deleteAll reports its own result later
                // by toast.
                confirmDialog.dismiss();
            }
        });
        confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消
                confirmDialog.dismiss();
            }
        });

        rlFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        swiperefreshlayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Resetting the cursor to 0 makes the next success replace the list
                        // instead of appending; firstPage is already false, so progress shows only
                        // through the spinner.
                        resetPage();
                        getData();
                    }
                });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);
                // 判断是否滚动到底部
                if (layoutManager.findLastCompletelyVisibleItemPosition() + 1 == adapter.getItemCount()) {
                    // Loads only once scrolling has stopped and no request is running.
                    if (scrollState == RecyclerView.SCROLL_STATE_IDLE && canLoad) {
                        // 手机闲置时底部加载视图可见并开始加载
                        adapter.setFooterState(FootView_GET_DATA_AGAIN);
                        getData();
                    }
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
        // Drops a pending reload message so getData is not called after the screen is gone.
        handler.removeMessages(FootView_GET_DATA_AGAIN);
        messages = null;
        layoutManager = null;
    }

    public final void initView() {
        // Removes the toolbar's content insets so its content can use the full width.
        toolbar.setContentInsetsAbsolute(0, 0);
        confirmDialog = new ConfirmDialog(this, R.style.DialogTheme);
        adapter = new MessageAtAdapter(this, messages, handler);
        layoutManager = new LinearLayoutManager(this);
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
        initListener();
    }

    public final void resetPage() {
        // Only the cursor is reset; firstPage and canLoad keep their values.
        lastMessageId = 0;
    }

    public final void getData() {

        // Stays false until onAfter runs for this request.
        canLoad = false;

        if (firstPage) {
            loadingView.showLoading();
        }
        // The cursor goes to the server as a string; 0 asks for the first page.
        ApiClient.create(ChatGroupApi.class).getMessageList("2"
                , lastMessageId + "").enqueue(new QfCallback<BaseEntity<List<ChatMessageData>>>() {
            @Override
            public void onSuc(BaseEntity<List<ChatMessageData>> listBaseEntity) {
                // Any exception while handling the response, such as a null data list, is printed
                // and the screen keeps its current state.
                try {
                    if (firstPage) {
                        loadingView.hideAll();
                        firstPage = false;
                    }
                    if (listBaseEntity.getData().size() != 0) {
                        //有数据
                        tvClean.setVisibility(View.VISIBLE);
                        // With cursor 0 the page replaces the list (first load, refresh or after
                        // clearing), otherwise it is appended; either way the cursor becomes the
                        // last message's id, so ids [30, 25, 21] make the next request send "21".
                        if (lastMessageId == 0) {
                            adapter.clearMessages();
                            adapter.addMessages(listBaseEntity.getData());
                            lastMessageId = listBaseEntity.getData().get(listBaseEntity.getData().size() - 1).getId();
                        } else {
                            adapter.addMessages(listBaseEntity.getData());
                            lastMessageId = listBaseEntity.getData().get(listBaseEntity.getData().size() - 1).getId();
                        }
                        // The footer codes set here and in the branches below are distinct values
                        // read by the adapter.
                        adapter.setFooterState(1104);

                    } else {
                        // An empty first page shows the empty view and hides the clear button; an
                        // empty later page only changes the footer and keeps the rows already
                        // shown.
                        if (lastMessageId == 0) {
                            tvClean.setVisibility(View.GONE);
                            loadingView.showEmpty("啊欧，没有好友提到你哦！");
                        } else {
                            adapter.setFooterState(1105);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<List<ChatMessageData>> data, int code) {
                try {
                    // A failure before any success shows a full-screen failure view whose click
                    // retries; a later failure only changes the footer and the list stays.
                    if (firstPage) {
                        loadingView.showFailedByCode(data.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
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
            public void onFail(Call<BaseEntity<List<ChatMessageData>>> call, Throwable t, int code) {
                try {
                    if (firstPage) {
                        loadingView.showFailedByCode(code);
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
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
                // This is the only place canLoad is restored, so loading by scroll depends on
                // QfCallback calling onAfter for each request.
                canLoad = true;

                // Stops the pull-to-refresh spinner if it is showing.
                if (swiperefreshlayout.isRefreshing()) {
                    swiperefreshlayout.setRefreshing(false);
                }

            }
        });
    }

    /**
     * 删除所有
     */
    public final void deleteAll() {
        // Uses the same literal "2" as the list request in getData, parsed to the int this call
        // takes.
        ApiClient.create(ChatGroupApi.class).clearMessages(Integer.parseInt("2")).enqueue(new QfCallback<BaseEntity<Void>>() {
            @Override
            public void onSuc(BaseEntity<Void> entity) {
                try {
                    // Only ret 0 resets the screen: empty view, hidden clear button, cursor back
                    // to 0 so the next load replaces the list, and an emptied adapter; other ret
                    // values in this callback change nothing.
                    if (entity.getRet() == 0) {
                        Toast.makeText(MessageAtActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                        loadingView.showEmpty("啊欧，没有好友提到你哦！");
                        tvClean.setVisibility(View.GONE);
                        resetPage();
                        adapter.clearMessages();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<Void> data, int code) {
                // Server-side and network failures show the same toast and leave the list as it
                // is.
                Toast.makeText(MessageAtActivity.this, "删除失败,服务器未响应", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(Call<BaseEntity<Void>> call, Throwable t, int code) {
                Toast.makeText(MessageAtActivity.this, "删除失败,服务器未响应", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAfter() {
            }
        });
    }
}
