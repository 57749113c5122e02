/*
 * Screen listing the signed-in user's topics in two groups with sticky section headers. Each load
 * runs two requests in sequence: loadPage starts the first, PageLoadCallback starts the second
 * when it succeeds, and FeedLoadCallback fills the adapter from both. The callbacks and retry
 * listeners reach this activity's state through the static accessors at the bottom, which read and
 * write page, loadEnd, firstLoad, firstPageSize, the adapter and the single loading view. The
 * scroll listener requests the next page when the last row is visible and loadEnd is false;
 * pull-to-refresh resets page to 1.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qianfanyun.skinlibrary.ConfigProvider;

import app.api2.TopicSideApi;
import app.model.bean.CountHolder;
import app.account.UserSession;
import app.network.ApiClient;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.Pai.adapter.Pai_MyTopicAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.entity.pai.InfoFlowTopicEntity;
import net.duohuo.magapp.binyangba.wedgit.LoadingView;

public class PaiMyTopicActivity extends BaseActivity {

    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;

    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayout swiperefreshlayout;

    @BindView(R.id.tv_name)
    public TextView tv_name;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    public LinearLayoutManager layoutManager;
    /**
     * Message code checked by handler; receiving it reloads the current page.
     */
    public static final int TRYAGAIN=1;

    /**
     * Next page to load, starting at 1; the scroll listener increments it and pull-to-refresh
     * resets it.
     */
    public int page = 1;
    /**
     * True until the first successful second-stage response, which clears it after attaching
     * sticky headers.
     */
    public boolean firstLoad = true;
    /**
     * Row count of the first group on the first load; header taps scroll to this position.
     */
    public int firstPageSize = 0;
    public Pai_MyTopicAdapter adapter;
    /**
     * Starts true so no next-page request fires before the first response; FeedLoadCallback sets
     * it false only when a load returned at least 20 rows.
     */
    public boolean loadEnd = true;
    /**
     * Backing list handed to the adapter; FeedLoadCallback clears it together with the adapter on
     * page one.
     */
    public List<InfoFlowTopicEntity> topicList = new ArrayList<>();

    /**
     * Passed to the adapter, so a TRYAGAIN message sent through it reloads the activity's current
     * page on the thread that created the activity.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage (Message msg) {
            if (msg.what == TRYAGAIN) {
                loadPage(page);
            }
        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(
                R.layout.activity_paimytopic
        );
        ButterKnife.bind(this);
        MyApplication.getBus().register(this);
        setSlideBack();
        // Without a login it opens the login screen and finishes before any views are set up or
        // any request starts.
        if (!UserSession.getInstance().isLoggedIn()) {
            startActivity(new Intent(context, LoginActivity.class));
            finish();
            return;
        }
        setupViews();
        initListener();
        loadingView.showLoadingWithTitle(true);
        loadPage(page);
    }

    @Override public void onBackPressed() {
        finish();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    /**
     * Bus event: the holder's count is used as the adapter position to remove.
     */
    public void onEvent(CountHolder countHolder) {
        int position = countHolder.getCount();
        adapter.removeItem(position);
    }

    public final void initListener() {
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { finish(); }
        });
    }

    @Override
    public void initViews() {
    }

    public final void setupViews() {
        String topic_name = ConfigProvider.getInstance(this).getConfig().getOther_setting().getCopywriting().getTopic_name();
        // Title is a fixed prefix plus the topic name read from ConfigProvider.
        tv_name.setText("我的"+topic_name);

        //Toolbar去除边距
        toolbar.setContentInsetsAbsolute(0, 0);

        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page one, which makes FeedLoadCallback clear the list
                // before adding rows.
                page = 1;
                loadPage(page);
            }
        });
        layoutManager=new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll and read once scrolling stops.
            int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //停止滑动时
                if (newState == RecyclerView. SCROLL_STATE_IDLE) {
                    // The last row is visible when its index plus one equals the count, e.g. 25
                    // rows with last visible position 24.
                    if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                        if (!loadEnd) {
                            // Set before requesting, so further idle events cannot start a second
                            // request for the same page until FeedLoadCallback sets it false
                            // again.
                            loadEnd = true;
                            page++;
                            loadPage(page);
                            Logger.log("onScrollStateChanged==》" ,"到底啦");
                        }
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled (RecyclerView recyclerView, int dx, int dy) {
                //获取最后一个可见view的位置
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Adapter shares topicList and handler with this activity.
        adapter=new Pai_MyTopicAdapter(this,topicList,handler);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Starts the first request of the chain. The created-topics call always receives 1; the page
     * argument reaches only PageLoadCallback, which passes it to the followed-topics call and uses
     * it for the page-one checks.
     */
    public final void loadPage (final int page) {
        ApiClient.create(TopicSideApi.class).fetchMyCreatedTopics(1).enqueue(new PageLoadCallback(this,page));
    }

    /**
     * Converts a fastjson JSONObject into clazz by serialising it to a string and parsing it back;
     * any other data type makes the cast fail and returns null. The unchecked cast means the
     * caller's T must match clazz.
     */
    public final <T> T getInfoFlowEntity(Object data, Class clazz) {
        try {
            return (T) JSON.parseObject(((JSONObject) data).toJSONString(), clazz);
        } catch (ClassCastException e) {
            return null;
        }
    }

    // Static accessors used by the page load callbacks and their listeners
    public static int getPage(PaiMyTopicActivity activity) {
        return activity.page;
    }

    /**
     * Always goes through loadPage, so a retry restarts both requests.
     */
    public static void requestPage(PaiMyTopicActivity activity, int page) {
        activity.loadPage(page);
    }

    public static int getFirstPageSize(PaiMyTopicActivity activity) {
        return activity.firstPageSize;
    }

    /**
     * Setters return the value they just stored.
     */
    public static int setFirstPageSize(PaiMyTopicActivity activity, int firstPageSize) {
        activity.firstPageSize = firstPageSize;
        return firstPageSize;
    }

    public static boolean isFirstLoad(PaiMyTopicActivity activity) {
        return activity.firstLoad;
    }

    public static boolean setFirstLoad(PaiMyTopicActivity activity, boolean firstLoad) {
        activity.firstLoad = firstLoad;
        return firstLoad;
    }

    public static boolean setLoadEnd(PaiMyTopicActivity activity, boolean loadEnd) {
        activity.loadEnd = loadEnd;
        return loadEnd;
    }

    public static Pai_MyTopicAdapter getAdapter(PaiMyTopicActivity activity) {
        return activity.adapter;
    }

    /**
     * Returns the raw list type; the elements are InfoFlowTopicEntity.
     */
    public static List getTopicList(PaiMyTopicActivity activity) {
        return activity.topicList;
    }

    public static Context getActivityContext(PaiMyTopicActivity activity) {
        return activity.context;
    }

    /**
     * Delegates to getInfoFlowEntity; callers get null when data is not a JSONObject.
     */
    public static <T> T parseFlowEntity(PaiMyTopicActivity activity, Object data, Class<T> clazz) {
        return activity.getInfoFlowEntity(data, clazz);
    }

    /**
     * Every LoadingView accessor from here on returns the same loadingView field, so showing,
     * hiding or setting a listener through any of them acts on one shared view.
     */
    public static LoadingView getHeaderLoadingView(PaiMyTopicActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getFooterLoadingView(PaiMyTopicActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getEmptyView(PaiMyTopicActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getFeedErrorView(PaiMyTopicActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getLoadFailView(PaiMyTopicActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getLoadEmptyView(PaiMyTopicActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getOtherErrorView(PaiMyTopicActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getFailRetryView(PaiMyTopicActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getOtherFailView(PaiMyTopicActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getFeedFailView(PaiMyTopicActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getEmptyRetryView(PaiMyTopicActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getFeedRetryView(PaiMyTopicActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getLoadOtherErrorView(PaiMyTopicActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getLoadRetryView(PaiMyTopicActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getLoadRetryClickView(PaiMyTopicActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getLoadFailedView(PaiMyTopicActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getLoadClickView(PaiMyTopicActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getEmptyFailView(PaiMyTopicActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getLoadingIndicator(PaiMyTopicActivity activity) {
        return activity.loadingView;
    }

}
