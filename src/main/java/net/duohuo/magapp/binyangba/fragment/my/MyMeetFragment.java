/*
 * Shows one paged list of MyMeetEntity items for the type passed in the arguments. init registers
 * on the bus, shows the loading view, binds the views and RecyclerView, then loads page 1.
 * loadData requests listByTypePage(type, page): page 1 replaces the items or shows the empty view,
 * later pages append, and the footer and hasMoreData follow whether the page had items. The scroll
 * listener loads the next page, the swipe listener and matching LevelHolder events reset to page
 * 1, and the adapter gets refreshHandler to trigger reloads. page, loadFinished and hasMoreData
 * are shared between the request callbacks and the listeners.
 */
package net.duohuo.magapp.binyangba.fragment.my;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.okhttp.Request;

import app.api.ProfileApi;
import app.network.ApiCallback;
import app.profile.LevelHolder;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseFragment;
import net.duohuo.magapp.binyangba.entity.my.MyMeetEntity;
import net.duohuo.magapp.binyangba.fragment.adapter.MyMeetFragmentAdapter;

public class MyMeetFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;

    public LinearLayoutManager layoutManager;
    public MyMeetFragmentAdapter adapter;
    /**
     * Starts true so the first scroll to the end can load a page. It is set to false in onBefore
     * and when paging starts, and back to true after the response.
     */
    public boolean loadFinished = true;
    /**
     * Stays false until a page comes back with items, so paging cannot start before that.
     */
    public boolean hasMoreData = false;
    public int page = 1;
    public int type;
    public ProfileApi<MyMeetEntity> dataSource;

    public static MyMeetFragment newInstance(Bundle extras) {
        MyMeetFragment fragment = new MyMeetFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    /**
     * Given to the adapter. Every message stops the swipe spinner; only what 1103 also reloads,
     * with the current page.
     */
    public Handler refreshHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            refreshLayout.setRefreshing(false);
            if(msg.what == 1103){
                 loadData();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.layout_recyclerview;
    }

    @Override
    public void init() {
        // Paired with the unregister in onDestroy.
        MyApplication.getBus().register(this);
        if(loadingView != null){
            loadingView.showLoadingWithTitle(false);
        }
        // Views must be bound before initRecyclerView uses them, and type is read there before
        // loadData sends it.
        initViews();
        initRecyclerView();
        loadData();
    }

    public void loadData() {
        if (dataSource == null) {
            dataSource = new ProfileApi<MyMeetEntity>();
        }
        // The request uses type and page as they are at call time.
        dataSource.listByTypePage(type, page,new ApiCallback<MyMeetEntity>() {

            public void onBefore(Request request) {
                super.onBefore(request);
                loadFinished = false;
            };
            public void onSuccess(MyMeetEntity t) {
                super.onSuccess(t);
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                if (t.getRet() == 0) {
                    if (loadingView != null) {
                        loadingView.hideAll();
                    }
                    // Example: page 1 with 0 items shows the empty view, sets footer 1105 and
                    // clears hasMoreData; page 3 with 10 items appends them, sets footer 1104 and
                    // keeps paging on. Paging stops only after a request returns an empty page.
                    if (page == 1) {
                        if (t.getData() != null && t.getData().size() > 0) {
                            adapter.setItems(t.getData());
                        } else {
                            if (loadingView != null) {
                                loadingView.showEmptyDefault();
                            }
                        }
                    } else {
                        adapter.appendItems(t.getData());
                    }
                    if (t.getData() != null && t != null && t.getData().size() > 0) {
                        adapter.setFooterState(1104);
                        hasMoreData = true;
                    } else {
                        adapter.setFooterState(1105);
                        hasMoreData = false;
                    }
                } else {
                    // A non-zero ret shows a failure view with retry when loadingView exists;
                    // otherwise the footer is set to 1106.
                    if (loadingView != null) {
                        loadingView.showFailedByCode(t.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                            }
                        });
                    } else {
                        adapter.setFooterState(1106);
                    }
                }
                loadFinished = true;
            };
            public void onAfter() {
                super.onAfter();
                loadFinished = true;
            };
            public void onError(Request request, Exception e, int ret) {
                super.onError(request, e, ret);
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                if (loadingView != null) {
                    loadingView.showFailedByCode(ret);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData();
                        }
                    });
                } else {
                    adapter.setFooterState(1106);
                }
            };
        });

    }

    public final void initRecyclerView() {
        if (getArguments() != null) {
            // Falls back to type 0 when the key is absent or there are no arguments.
            type = getArguments().getInt("type", 0);
        }
        layoutManager = new LinearLayoutManager(context);
        adapter = new MyMeetFragmentAdapter(context, refreshHandler, type);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to page 1, so the response replaces the list instead of appending.
                loadFinished = false;
                page = 1;
                loadData();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisiblePosition;
            private int lastDy;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The listener acts only when scrolling stops with the last adapter item
                    // visible. For example, with 21 items the last visible index must be 20. The
                    // last scroll step must also have moved down, the previous load must be
                    // finished and more data must be expected.
                    if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                        if (loadFinished && hasMoreData&&lastDy > 0) {
                            loadFinished = false;
                            adapter.setFooterState(1103);
                            page++;
                            loadData();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Records the last visible index and the last vertical delta for the idle check
                // above.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                lastDy = dy;
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    public final void initViews() {
        refreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        recyclerView = rootView.findViewById(R.id.recyclerView);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    public void onEvent(LevelHolder levelHolder){
        if(levelHolder!=null){
            // Reloads only when the event's level equals this list's type. Before the views exist,
            // only page is reset.
            if(type==levelHolder.getLevel()){
                page = 1;
            if(refreshLayout!=null&&adapter!=null){
                loadData();
            }
            }
        }
    }
}
