/*
 * Shows a forum message list that refreshes on a pull, loads more on a scroll, and offers to clear
 * all messages. initData sets and binds the layout, and initView then builds the two
 * UserInfoRequest objects, the adapter and the RecyclerView listeners before firing the first
 * getData. getData fetches one batch starting at the offset held in page, and it replaces the
 * adapter contents when page is 0 or appends otherwise. The swipe, scroll-end, retry and handler
 * paths all set page and then call getData. showClearDialog builds a confirm dialog whose OK
 * button asks the server to clear messages, keyed on the first message's mid, and empties the
 * adapter on success.
 */
package net.duohuo.magapp.binyangba.activity.My.myforums;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;

import app.api.UserInfoRequest;
import app.network.ApiCallback;
import app.home.factory.ConfirmDialog;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.adapter.ForumMessageAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.entity.SimpleReplyEntity;
import net.duohuo.magapp.binyangba.entity.my.ResultTipMessageEntity;

public class ForumMessageActivity extends BaseActivity {

    /**
     * Value of Message.what that makes handler call getData again.
     */
    public static final int TRYAGAIN = 1;
    public UserInfoRequest<ResultTipMessageEntity> messageRequest;
    public UserInfoRequest<SimpleReplyEntity> clearRequest;
    public ForumMessageAdapter adapter;
    public Context activityContext;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds an offset sent to queryByOffset rather than a page number: 0 asks for the first batch,
     * and paging later sets it to the adapter's item count minus one.
     */
    public int page = 0;
    /**
     * True only until the first request starts, so the full-screen loading view appears once and
     * later loads rely on the swipe spinner or the footer.
     */
    public boolean loading = true;
    @BindView(R.id.rl_clear_msg)
    public RelativeLayout rl_clear_msg;
    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;

    /**
     * Built when the activity is constructed, so it handles messages on that thread's looper.
     * Returning false leaves the message unconsumed, so Handler still falls through to its own
     * handleMessage.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == TRYAGAIN) {
                // Reloads at whatever offset page currently holds, without resetting it.
                getData();
            }
            return false;
        }
    });

    public final void getData() {
        messageRequest.queryByOffset(2, page + "",
                new ApiCallback<ResultTipMessageEntity>() {
                    @Override
                    public void onSuccess(ResultTipMessageEntity entity) {
                        super.onSuccess(entity);
                        loadingView.hideAll();
                        int ret = entity.getRet();
                        // Ret 0 means success. Any other value leaves the list untouched and sets
                        // footer state 3, and on the first batch it also swaps in the failure
                        // view.
                        if (ret == 0) {
                            int num = entity.getData().size();
                            // Offset 0 is a fresh load, so old messages are dropped before the new
                            // batch is appended.
                            if (page == 0) {
                                adapter.clearMessages();
                            }
                            adapter.appendMessages(entity.getData());
                            updateFooter(num);
                        } else {
                            adapter.setFooterState(3);
                            if (page == 0) {
                                loadingView.showFailedWithTopOffset(false, ret);
                                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // This retry resets the offset, so a tap always reloads
                                        // from the start.
                                        page = 0;
                                        getData();
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        // Runs after both success and failure, so the pull-to-refresh spinner
                        // stops in either case.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                        if (loading) {
                            loadingView.showLoading();
                            loading = false;
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e, int ret) {
                        // A transport failure shows a toast, unlike a nonzero ret. Only the first
                        // batch gets the full failure view, and its retry calls getData at the
                        // current page.
                        Toast.makeText(activityContext, getResources().getString(R.string.loading_failed), Toast.LENGTH_SHORT).show();
                        adapter.setFooterState(3);
                        if (page == 0) {
                            loadingView.showFailedWithTopOffset(false, ret);
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getData();
                                }
                            });
                        }
                    }
                });
    }

    public final void showClearDialog() {
        ConfirmDialog dialog = new ConfirmDialog(activityContext, R.style.DialogTheme);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContent(activityContext.getString(R.string.isclear), activityContext.getString(R.string.sure), activityContext.getString(R.string.cancel));
        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // A clear request is sent only when the adapter holds more than one item. With a
                // count of 1, only the toast appears.
                if (adapter.getItemCount() - 1 != 0) {
                    // Sends the value 2 with the first message's mid. The adapter is emptied only
                    // when the server answers ret 0, and an error leaves the list as it is and
                    // shows a toast.
                    clearRequest.updateUserIdType(2, adapter.getFirstMessage().getMid(),
                            new ApiCallback<SimpleReplyEntity>() {
                                @Override
                                public void onSuccess(SimpleReplyEntity entity) {
                                    super.onSuccess(entity);
                                    int ret = entity.getRet();
                                    if (ret == 0) {
                                        adapter.clearMessages();
                                    }
                                }

                                @Override
                                public void onAfter() {
                                    super.onAfter();

                                }

                                @Override
                                public void onBefore(Request request) {
                                    super.onBefore(request);
                                }

                                @Override
                                public void onError(Request request, Exception e, int ret) {
                                    Toast.makeText(activityContext, getResources().getString(R.string.loading_failed), Toast.LENGTH_SHORT).show();
                                }
                            });
                } else {
                    Toast.makeText(activityContext, "暂无消息", Toast.LENGTH_SHORT).show();
                }

            }
        });
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public final void initView() {

        messageRequest = new UserInfoRequest<>();
        clearRequest = new UserInfoRequest<>();

        // The adapter receives the handler, which turns a TRYAGAIN message into a getData call.
        adapter = new ForumMessageAdapter(this, handler);

        //下拉刷新的颜色变化
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from offset 0, which also clears the old list once the
                // response succeeds.
                page = 0;
                getData();
            }
        });
        recyclerView.setAdapter(adapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activityContext,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(animator);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            /**
             * 上拉加载
             */
            public int lastVisible;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loads more only when scrolling stops with the last adapter position visible.
                // lastVisible is refreshed on every onScrolled call, so it reflects the final
                // position.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (lastVisible + 1 == adapter.getItemCount()) {
                        adapter.setFooterState(1);
                        // The next offset is the item count minus one: with 11 items, offset 10 is
                        // sent.
                        page = adapter.getItemCount() - 1;
                        getData();
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisible = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The first fetch runs with page still 0.
        getData();
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rl_clear_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearDialog();
            }
        });

    }

    @Override
    public void initViews() {

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Picks the footer from the batch size: 10 or more gives state 1, and 0 to 9 gives state 2
     * (for example, 4 results give state 2). A list size is never negative, so every call sets a
     * state.
     */
    public final void updateFooter(int num) {
        if (num >= 10) {
            adapter.setFooterState(1);
        } else if (0 <= num && num < 10) {
            adapter.setFooterState(2);
        }
    }

    @Override
    public void initData(Bundle args) {
        // The layout must be set and bound before initView uses the views, and activityContext must be
        // set before initView builds the layout manager and dialogs with it.
        setContentView(R.layout.activity_forum_message);
        ButterKnife.bind(this);
        setSlideBack();
        activityContext = this;
        initView();
    }
}
