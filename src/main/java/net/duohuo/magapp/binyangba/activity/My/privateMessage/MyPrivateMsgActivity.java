/*
 * Shows a paged list of private-message conversations. initData inflates the layout and binds the
 * views, setupViews wires the refresh, scroll and close listeners, and getData then fetches page
 * 1. Pull-to-refresh resets page to 1, and a scroll that stops on the last adapter item asks for
 * the next page; both go through the same getData call. The fields page, isLoading and isEnd are
 * shared by the listeners and the request callback and decide whether another page may be
 * requested. The handler is given to the adapter and re-runs getData for the current page when it
 * receives TRYAGAIN.
 */
package net.duohuo.magapp.binyangba.activity.My.privateMessage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;

import app.api.UserInfoRequest;
import app.network.ApiCallback;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.adapter.MyPrivateMsgAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.entity.my.ResultPrivateMsgEntity;

/**
 * 我的私信列表
 */
public class MyPrivateMsgActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;

    @Override
    public void initViews() {

    }

    /**
     * Holds the messages list that getData clears and appends to.
     */
    public MyPrivateMsgAdapter adapter;
    public UserInfoRequest<ResultPrivateMsgEntity> request;
    /**
     * Page number sent to the server. Refresh resets it to 1, and the scroll listener increments
     * it before each next-page load.
     */
    public int page = 1;
    /**
     * True while a getData request is in flight. While it is set, the scroll listener requests no
     * further page.
     */
    private boolean isLoading;
    /**
     * Set when a response carries fewer than 10 items, which stops scroll-triggered loads. Only a
     * later successful response with at least 10 items clears it again.
     */
    private boolean isEnd;
    public static final int TRYAGAIN = 1;
    /**
     * TRYAGAIN leaves page unchanged, so the page that failed is requested again with the same
     * number.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

                switch (msg.what) {
                    case TRYAGAIN:
                        getData();
                        break;
                }
            return false;
        }
    });
    @Override
    public void initData(Bundle paramBundle) {
        // The layout must be inflated before ButterKnife.bind looks the views up in it. setupViews
        // uses the bound views, so it has to run after bind.
        setContentView(R.layout.activity_my_private_msg);
        ButterKnife.bind(this);
        setSlideBack();
        setupViews();
        getData();
    }
    @Override
    public void onBackPressed() {
        finish();
    }
    public final void setupViews() {

        request = new UserInfoRequest<>();
        adapter = new MyPrivateMsgAdapter(context, handler);

        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Only the page number is reset here. The old rows stay until getData's page 1
                // branch clears them when the answer arrives.
                page = 1;
                getData();

            }
        });
        recyclerView.setAdapter(adapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Last visible adapter position, updated on every scroll so it is current when the
            // scroll state turns idle.
            private int lastVisiblePosition;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 停止滚动且已到最后一项时加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisiblePosition + 1 == adapter.getItemCount()
                        && !isLoading && !isEnd) {
                    // The footer is switched before the request. page is incremented first so the
                    // request asks for the following page, for example 3 after 2.
                    adapter.setFooterState(1);
                    page++;
                    getData();
                }
        }});
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPrivateMsgActivity.this.finish();
            }
        });
    }

    /**
     * Loads the conversations of the page held in page (type 3 of the list by offset): page 1
     * replaces the list, later pages are appended; a page of fewer than 10 ends the paging.
     */
    public final void getData() {
        isLoading = true;
        // The page is sent as a string, for example "1".
        request.queryByOffset(3, page + "", new ApiCallback<ResultPrivateMsgEntity>() {
            @Override
            public void onSuccess(ResultPrivateMsgEntity entity) {
                super.onSuccess(entity);
                isLoading = false;
                // Every answer stops the refresh spinner, whether it is used or rejected.
                swipeRefreshLayout.setRefreshing(false);
                // A nonzero ret keeps the current rows and isEnd unchanged and only sets footer
                // state 3.
                if (entity.getRet() != 0) {
                    adapter.setFooterState(3);
                    return;
                }
                // For page 1 the new rows replace the old ones; for pages 2 and later they are
                // appended after the old ones.
                if (page == 1) {
                    adapter.messages.clear();
                }
                adapter.messages.addAll(entity.getData());
                // Example: a page of 7 items sets isEnd and footer state 2, so scrolling asks for
                // no more pages. A full page of 10 leaves isEnd false and sets footer state 1.
                isEnd = entity.getData().size() < 10;
                adapter.setFooterState(entity.getData().size() < 10 ? 2 : 1);
            }

            @Override
            public void onError(Request request, Exception e, int errorNo) {
                // page keeps its current value, so a TRYAGAIN message requests that same page
                // again.
                isLoading = false;
                swipeRefreshLayout.setRefreshing(false);
                adapter.setFooterState(3);
            }
        });
    }

}
