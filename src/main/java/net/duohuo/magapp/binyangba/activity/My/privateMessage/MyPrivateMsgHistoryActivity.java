/*
 * Shows the message history with one other user, identified by the touid extra, as a paged list. A
 * button opens ChatActivity for that same user. initData calls setupViews, which inflates the
 * layout, binds the views, reads the intent extras, wires the listeners and creates the adapter.
 * It then loads page 1 through loadPage. Refresh, the end-of-list scroll listener and the
 * handler's TRYAGAIN message all lead to loadPage. The shared fields page and isLoading coordinate
 * them, and the messages list is shared with the adapter, which is notified after each response.
 */
package net.duohuo.magapp.binyangba.activity.My.privateMessage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;

import app.network.ApiCallback;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

import app.api.UserInfoRequest;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.ChatActivity;
import net.duohuo.magapp.binyangba.activity.adapter.MyPrivateMsgHistoryAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.entity.my.RequestPrivateMsgContentEntity;

public class MyPrivateMsgHistoryActivity extends BaseActivity {
    /**
     * Extra keys for this screen. setupViews reads the same keys as string literals, so a change
     * here must also be made there.
     */
    public static final String USERNAME = "username";
    public static final String TOU_ID = "touid";

    @BindView(R.id.msg_history_recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.msg_history_title)
    public TextView msg_history_title;

    @BindView(R.id.msg_history_swiperefreshlayout)
    public SwipeRefreshLayout swiperefreshlayout;

    @BindView(R.id.msg_history_btn_tochat)
    public Button msg_history_btn_tochat;

    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;

    @Override
    public void initViews() {

    }

    /**
     * Filled from the intent extras in setupViews, each as an empty string when its key is absent.
     * All three are passed on to ChatActivity.
     */
    public String touId = null;
    public String headImage = null;
    public String nickname = null;
    /**
     * Page last requested. Refresh resets it to 1, and the scroll listener increments it before
     * loading.
     */
    public int page = 1;
    /**
     * Set only by the scroll listener before a next-page load, and cleared in the callback's
     * onAfter. Refresh and TRYAGAIN loads do not set it.
     */
    public boolean isLoading = false;
    public UserInfoRequest<RequestPrivateMsgContentEntity> request;
    public MyPrivateMsgHistoryAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * List given to the adapter. loadPage clears it or appends to it, then calls
     * notifyDataSetChanged.
     */
    public List<RequestPrivateMsgContentEntity.PrivateMsgContentEntity> messages = new ArrayList<>();
    public static final int TRYAGAIN = 1;
    /**
     * TRYAGAIN reloads the current value of page without changing it.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TRYAGAIN:
                    loadPage(page);
                    break;

            }
        }
    };

    @Override
    public void initData(Bundle paramBundle) {
        setupViews();
        loadPage(page);
    }

    public final void setupViews() {
        // The layout must be set before ButterKnife.bind. The bound views must exist before the
        // title and listeners below use them.
        setContentView(R.layout.activity_my_private_msg_history);
        setSlideBack();
        ButterKnife.bind(this);
        // The launching intent must carry an extras bundle. Each missing key falls back to an
        // empty string, so touId is not null after this line.
        touId = this.getIntent().getExtras().getString("touid", "");
        nickname = this.getIntent().getExtras().getString("username", "");
        this.getIntent().getExtras().getString("plid", "");
        headImage = this.getIntent().getExtras().getString("icon", "");
        // The other user's nickname becomes the screen title.
        msg_history_title.setText(nickname);
        request = new UserInfoRequest<>();

        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Resetting to 1 makes loadPage's page 1 branch replace the list rather than
                // append to it.
                page = 1;
                loadPage(page);
            }
        });
        // Tells RecyclerView that content changes do not change its own size, so it can skip a
        // full relayout on updates.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private int lastVisiblePosition;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                try {
                    // If this read throws, the previous position is kept.
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 停止滚动、已到最后一项且未在加载时加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount() && !isLoading) {
                    // Set before the request so repeated idle events during the load do not
                    // request the same page again.
                    isLoading = true;
                    page++;
                    loadPage(page);
                    Logger.log("onScrollStateChanged==》", "到底啦");
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPrivateMsgHistoryActivity.this.finish();
            }
        });
        msg_history_btn_tochat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the chat for the same user, passed under the keys uid, nickname and
                // headimagename.
                Intent intent = new Intent(MyPrivateMsgHistoryActivity.this, ChatActivity.class);
                intent.putExtra("uid", "" + touId);
                intent.putExtra("nickname", "" + nickname);
                intent.putExtra("headimagename", "" + headImage);
                startActivity(intent);
            }
        });
        // Created before initData calls loadPage, whose callbacks use the adapter.
        adapter = new MyPrivateMsgHistoryAdapter(context, messages, handler);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Loads a page of the messages with touId (viewed by id, the page as the type): page 1
     * replaces the list, later pages are appended; a page of fewer than 10 ends the paging.
     */
    public final void loadPage(final int page) {
        // This page is the parameter, which shadows the field; callers pass the field's current
        // value.
        request.queryById(page, touId, new ApiCallback<RequestPrivateMsgContentEntity>() {
            @Override
            public void onSuccess(RequestPrivateMsgContentEntity entity) {
                super.onSuccess(entity);
                // A nonzero ret leaves messages unchanged and only sets footer state 3.
                if (entity.getRet() != 0) {
                    adapter.footerState = 3;
                } else {
                    // For page 1 the new rows replace the old ones; for pages 2 and later they are
                    // appended after them.
                    if (page == 1) {
                        messages.clear();
                    }
                    messages.addAll(entity.getData());
                    // Example: 4 messages set footer state 2 and 10 set state 1. No flag stops
                    // further scroll loads after a short page.
                    adapter.footerState = entity.getData().size() < 10 ? 2 : 1;
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Request request, Exception e, int errorNo) {
                adapter.footerState = 3;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                isLoading = false;
                swiperefreshlayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
