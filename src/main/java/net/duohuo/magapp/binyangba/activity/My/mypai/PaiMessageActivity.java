/*
 * Shows the user's messages in a list with pull-to-refresh and load-more paging by offset, plus an
 * action to clear all messages. initData binds the views and calls setupViews, which builds the
 * two request objects and the adapter, attaches the listeners and makes the first getData call.
 * getData asks tipRequest for messages starting at pageIndex. A zero offset replaces the list, and
 * any other offset appends to it. The footer state depends on whether a full batch of 10 came
 * back. showClearDialog asks for confirmation, then sends the first message's mid through
 * replyRequest and empties the list on success.
 */
package net.duohuo.magapp.binyangba.activity.My.mypai;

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
import net.duohuo.magapp.binyangba.activity.adapter.PaiMessageAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.entity.SimpleReplyEntity;
import net.duohuo.magapp.binyangba.entity.my.ResultTipMessageEntity;

public class PaiMessageActivity extends BaseActivity {
    @BindView(R.id.rl_clear_msg)

    public RelativeLayout rl_clear_msg;
    @BindView(R.id.recyclerView)

    public RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout)

    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rl_finish)

    public RelativeLayout rl_finish;
    public Context activityContext;
    public UserInfoRequest<ResultTipMessageEntity> tipRequest;
    public UserInfoRequest<SimpleReplyEntity> replyRequest;
    public PaiMessageAdapter adapter;
    /**
     * Offset of the first message to request, sent as a string; 0 means start from the beginning
     * and clear the list on success.
     */
    public int pageIndex = 0;
    public static final int TRYAGAIN = 0x1;
    /**
     * Lets onBefore show the full-screen loading view for the first request only.
     */
    public boolean showLoading = true;

    /**
     * Passed to the adapter, which can post TRYAGAIN to re-run getData with the current pageIndex.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == TRYAGAIN) {
                getData();
            }
            return false;
        }
    });


    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pai_message);
        // Must run before setupViews, which uses every bound view.
        ButterKnife.bind(this);
        setSlideBack();
        activityContext = this;
        setupViews();
    }

    @Override
    public void initViews() {
    }

    public final void setupViews() {

        tipRequest = new UserInfoRequest<>();
        replyRequest = new UserInfoRequest<>();
        adapter = new PaiMessageAdapter(PaiMessageActivity.this, handler);
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the offset to 0 makes the next successful response replace the list.
                pageIndex = 0;
                getData();
            }
        });
        recyclerView.setAdapter(adapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activityContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public int lastVisiblePosition;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Unlike the fragment list, this check does not look at the footer state, so it
                // fires whenever scrolling stops on the last position. For example, with 10
                // messages plus the footer the item count is 11, position 10 triggers the load and
                // the offset becomes 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisiblePosition + 1 == adapter.getItemCount()) {
                    adapter.setFooterState(1);
                    // the offset for the next page is the number of loaded messages (without the footer)
                    pageIndex = adapter.getItemCount() - 1;
                    getData();
                }

            }




            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });


        getData();


        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

    /**
     * Sends the request with type 1 and the current offset; success, failure and the before/after
     * hooks each update a different part of the screen.
     */
    public final void getData() {
        tipRequest.queryByOffset(1,pageIndex+"", new ApiCallback<ResultTipMessageEntity>() {
            @Override
            public void onSuccess(ResultTipMessageEntity comments) {
                super.onSuccess(comments);
                loadingView.hideAll();
                int ret = comments.getRet();
                if (ret == 0) {
                    int size = comments.getData().size();
                    // Only the first page clears old messages; later pages append after them.
                    if (pageIndex==0){
                        adapter.clearMessages();
                    }
                    adapter.addMessages(comments.getData());
                    updateFooterState(size);
                } else {
                    // Server-side failure: the footer shows failure, and only at offset 0 does the
                    // full-screen retry view appear.
                    adapter.setFooterState(3);
                    if (pageIndex==0) {
                        loadingView.showFailedWithTopOffset(false, ret);
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The retry resets the offset so that it reloads from the
                                // beginning.
                                pageIndex=0;
                                getData();
                            }
                        });
                    }
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Stops the pull-to-refresh indicator whenever the callback's onAfter hook runs.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // The flag is cleared here, so later requests, including retries, show no
                // full-screen loading view.
                if (showLoading) {
                    loadingView.showLoading();
                    showLoading = false;
                }
            }

            @Override
            public void onError(Request request, Exception e, int errorNo) {
                // Network error: a toast plus the failed footer; the retry view at offset 0 reuses
                // whatever pageIndex is current when clicked.
                Toast.makeText(activityContext, getResources().getString(R.string.loading_failed), Toast.LENGTH_SHORT).show();
                adapter.setFooterState(3);
                if (pageIndex == 0) {
                    loadingView.showFailedWithTopOffset(false, errorNo);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getData();
                        }
                    });
                }

            }
        });
    }

    // Footer states: 1 = more can be loaded, 2 = everything loaded, 3 = loading failed
    public final void updateFooterState(int size) {
        // Assumes a full batch is 10. For example, 10 returned messages keep the footer at 1 (more
        // to load), while 7 set it to 2 (everything loaded).
        if (size >= 10) {
            adapter.setFooterState(1);
        } else if (size >= 0 && size < 10) {
            adapter.setFooterState(2);
        }
    }

    public final void showClearDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(activityContext, R.style.DialogTheme);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContent(activityContext.getString(R.string.isclear), activityContext.getString(R.string.sure), activityContext.getString(R.string.cancel));
        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The item count includes the footer, so a count of 1 means no messages and leads
                // to the toast instead of a request.
                int itemCount = adapter.getItemCount();
                if (itemCount - 1 != 0) {
                    // Sends type 1 with the first listed message's mid; the local list is cleared
                    // only when ret is 0, and any other ret is ignored silently.
                    replyRequest.updateUserIdType(1,adapter.getFirstMessage().getMid(), new ApiCallback<SimpleReplyEntity>() {
                        @Override
                        public void onSuccess(SimpleReplyEntity comments) {
                            super.onSuccess(comments);
                            if (comments.getRet()==0){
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
                        public void onError(Request request, Exception e, int errorNo) {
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

    @Override
    public void onBackPressed() {
        // Closes the activity directly instead of going through the default back handling.
        finish();
    }
}
