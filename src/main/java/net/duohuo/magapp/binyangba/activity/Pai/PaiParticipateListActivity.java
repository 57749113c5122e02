/*
 * Shows a paged list of the participants of one topic, whose id arrives as an intent extra.
 * initData binds the layout, reads the id, builds the list in setupViews and then fetches the
 * first page. The first load, pull-to-refresh, scrolling to the bottom and a footer tap relayed
 * through the handler all end in getData. getData appends results and advances the shared page
 * counter. showLoading decides whether errors fill the full-screen loading view (before the first
 * success) or only the list footer, and canLoadMore keeps scrolling from starting a second request
 * while one is running.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import app.network.ApiClient;

import app.api2.TopicSideApi;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Pai.adapter.PaiParticipateAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.pai.PaiParticipateActivityEntity;

import retrofit2.Call;

public class PaiParticipateListActivity extends BaseActivity {
    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;
    @BindView(R.id.recyclerView_participate_list)
    public RecyclerView recyclerView;
    /**
     * Built in setupViews rather than bound, and read by the scroll listener to detect the bottom
     * of the list.
     */
    public LinearLayoutManager layoutManager;
    @BindView(R.id.swiperefreshlayout_participate_list)
    public SwipeRefreshLayout swiperefreshlayout;
    public PaiParticipateAdapter adapter;

    /**
     * Stays true until the first successful response.
     */
    public boolean showLoading = true;     // 是否显示加载框
    /**
     * Next page to request. Page 1 replaces the list instead of appending: after page 1 returns
     * items, this becomes 2.
     */
    public int page = 1;
    /**
     * Cleared when a request starts and set again in onAfter.
     */
    public boolean canLoadMore = true;     // 可加载更多的开关

    public static final int FootView_GET_DATA_AGAIN = 1204;     // 点击footView重新获取数据消息码

    /**
     * Extra key that initData reads the topic id from.
     */
    public static final String TOPIC_ID = "topicId";
    public String topicId;
    @BindView(R.id.pai_participate_title)
    public TextView tx_title;

    /**
     * The adapter receives this handler in setupViews and posts FootView_GET_DATA_AGAIN to it when
     * its footer asks for a retry.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case FootView_GET_DATA_AGAIN:       // 点击footView重新获取数据
                    adapter.setFooterState(5);      // 加载中
                    getData();
                    break;
            }
        }
    };

    /**
     * Sends the page number as a string and routes the response by outcome, so every branch reads
     * the page and showLoading values current when the reply arrives.
     */
    public final void getData() {
        try {
            canLoadMore = false;            // 请求数据期间不可加载更多
            if (showLoading) loadingView.showLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiClient.create(TopicSideApi.class)
                .fetchTopicParticipants(topicId, "" + page)
                .enqueue(new QfCallback<BaseEntity<List<PaiParticipateActivityEntity>>>() {
                    @Override
                    public void onAfter() {
                        try {
                            canLoadMore = true;
                            if (swiperefreshlayout.isRefreshing()) swiperefreshlayout.setRefreshing(false);     // 刷新状态隐藏
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<List<PaiParticipateActivityEntity>>> call, Throwable t, int errorType) {
                        try {
                            // Before any success, the failure takes over the whole screen, and
                            // tapping it calls getData again with the same page. Afterwards, only
                            // the footer changes.
                            if (showLoading) {
                                loadingView.showFailedByCode(errorType);       // 网络请求error
                                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                            getData();
                                    }
                                });
                            } else {
                                adapter.setFooterState(8);      // 网络错误
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onOtherRet(BaseEntity<List<PaiParticipateActivityEntity>> response, int errType) {
                        try {
                            if (showLoading) {
                                // Shows the server's ret code instead of the transport error type.
                                loadingView.showFailedByCode(response.getRet());
                                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                            getData();
                                    }
                                });
                            } else {
                                adapter.setFooterState(8);      // 网络错误
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuc(BaseEntity<List<PaiParticipateActivityEntity>> response) {
                        try {
                            // After the first success, all later failures are reported in the
                            // footer only.
                            if (showLoading) {
                                loadingView.hideAll();
                                showLoading = false;
                            }
                            if (response.getData().size() > 0) {
                                // Clearing first makes a pull-to-refresh (page reset to 1) replace
                                // the old items instead of duplicating them.
                                if (page == 1) {
                                    adapter.clearItems();
                                    adapter.addItems(response.getData());
                                    page += 1;
                                } else {
                                    adapter.addItems(response.getData());
                                    page += 1;
                                }
                                adapter.setFooterState(6);      // 本页加载完成
                            } else {
                                adapter.setFooterState(7);      // 全部加载完毕
                                page += 1;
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

    public final void initListener() {
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.setFooterState(5);      // 加载中
                // Resetting to 1 makes onSuc clear the list before adding the fresh first page.
                page = 1;
                getData();
            }
        });
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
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
                // True when the last fully visible row is the last adapter item and scrolling has
                // stopped. For example, with 20 items, position 19 + 1 == 20.
                if (layoutManager.findLastCompletelyVisibleItemPosition() + 1 == adapter.getItemCount() && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 停止滚动并且滚动到底
                    if (canLoadMore) {
                        adapter.setFooterState(5);      // 底部正在加载
                        getData();
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any queued footer retry so it cannot call getData after the activity is gone.
        handler.removeMessages(FootView_GET_DATA_AGAIN);
        layoutManager = null;
        adapter = null;
        handler = null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pai_participate_list);
        ButterKnife.bind(this);
        setSlideBack();
        try {
            // If the intent has no extras, getExtras() returns null and the exception ends the
            // activity with a toast. The return skips setupViews and getData.
            topicId = getIntent().getExtras().getString(TOPIC_ID);
        } catch (Exception e){
            Toast.makeText(context, "话题不能为空哦……", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Must run before getData, because the response callbacks use the adapter created there.
        setupViews();
        getData();
    }

    public final void setupViews() {
        tx_title.setText("参与活跃榜");
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);

        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Passing the handler lets the adapter's footer trigger retries.
        adapter = new PaiParticipateAdapter(this, handler,20);
        recyclerView.setAdapter(adapter);
        //监听事件
        initListener();
    }


}
