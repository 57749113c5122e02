/*
 * Shows a classify notification list with pull-to-refresh and load-more, using
 * ClassifyNoticeAdapter. The adapter gets a Handler that reaches back to this activity only
 * weakly. initData shows the loading view, binds the toolbar, refresh layout and list, wires them
 * in setupViews and calls getData. A refresh, or reaching the end of the list while hasMore is
 * true, also calls getData.
 */
package net.duohuo.magapp.binyangba.classify.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.ref.WeakReference;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.classify.adapter.ClassifyNoticeAdapter;

/**
 * 分类通知
 */
public class ClassifyNoticeActivity extends BaseActivity {

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public ClassifyNoticeAdapter adapter;
    /**
     * Created as the activity is constructed and handed to the adapter in setupViews.
     */
    public ClassifyNoticeActivity.ActivityHandler handler = new ClassifyNoticeActivity.ActivityHandler(this);
    /**
     * Gates load-more in the scroll listener; starts true.
     */
    public boolean hasMore = true;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_classify_notice);
        setSlideBack();

        if (loadingView != null) {
            loadingView.showLoading();
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        setToolbarTitle(toolbar, "分类通知");
        // setupViews must run before getData so adapter and listeners exist.
        setupViews();
        getData();
    }

    @Override
    public void initViews() {

    }

    public final void setupViews() {
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ClassifyNoticeAdapter(this, handler);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll and read when scrolling stops; it starts at 0 until the
            // first scroll.
            public int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // For example, with 10 items, a last visible position of 9 and hasMore true,
                    // the footer turns to 1103 and getData is called.
                    if (lastVisiblePosition + 1 == adapter.getItemCount() && hasMore) {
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

    public void getData() {
    }

    /**
     * Static, so the handler holds no implicit reference to the activity; the activity is reached
     * only through activityRef.
     */
    public static class ActivityHandler extends Handler {
        public WeakReference<ClassifyNoticeActivity> activityRef;

        /**
         * Wraps the activity in a WeakReference, so a handler outliving the screen does not keep
         * it reachable.
         */
        public ActivityHandler(ClassifyNoticeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef != null) {
                switch (msg.what) {
                    default:
                        break;
                }
            }
        }
    }
}
