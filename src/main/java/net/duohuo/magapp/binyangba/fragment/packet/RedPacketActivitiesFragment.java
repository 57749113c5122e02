/*
 * Lists the user's red packets page by page, with pull-to-refresh, end-of-list paging and reloads
 * triggered by the adapter or the app bus. loadList is the single request path: it marks loading,
 * and its callback replaces rows on page 1 or appends them later, sets the adapter footer state,
 * and shows empty or failed views. The scroll listener only advances the page while the footer is
 * 1104, a state restored by non-empty pages and by rolled-back failed pages. Bus events either
 * update red packet entries in the adapter or restart from page 1.
 */
package net.duohuo.magapp.binyangba.fragment.packet;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.util.List;

import app.api2.UserApi;
import app.event.RedPacketHolder;
import app.event.ScrollOffsetHolder;

import app.network.ApiClient;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.adapter.RedPacketListAdapter;
import net.duohuo.magapp.binyangba.base.BaseFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.my.OpenRedPacketEntity;
import net.duohuo.magapp.binyangba.entity.my.RedPacketListEntity;

import retrofit2.Call;

public class RedPacketActivitiesFragment extends BaseFragment {

    public RedPacketListAdapter adapter;
    public LinearLayoutManager layoutManager;

    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    public boolean loading = false;
    public int page = 1;

    /**
     * The adapter receives this handler in setupViews; message 1103 reloads the current page
     * without changing it.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1103:
                    // 适配器请求重新加载
                    loadList();
                    break;
            }
        }
    };

    /**
     * Creates the fragment with an empty argument bundle; nothing in this class reads arguments.
     */
    public static RedPacketActivitiesFragment newInstance() {

        Bundle args = new Bundle();

        RedPacketActivitiesFragment fragment = new RedPacketActivitiesFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_recyclerview;
    }

    @Override
    public void onInitView() {
        // Registered before the first request so bus events reach the fragment; onDestroy
        // unregisters it.
        MyApplication.getBus().register(this);
        if (loadingView != null) {
            loadingView.showLoadingWithTitle(false);
        }

        setupViews();

        bindListeners();

        loadList();

    }

    public final void loadList() {
        // loading stays true until onAfter clears it, which keeps the scroll listener from
        // queueing another page meanwhile.
        loading = true;
        ApiClient.create(UserApi.class)
                .getUserEnvelope(page)
                .enqueue(new QfCallback<BaseEntity<List<RedPacketListEntity.RedPacketEntity>>>() {
                    @Override
                    public void onAfter() {
                        loading = false;
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onFail(Call<BaseEntity<List<RedPacketListEntity.RedPacketEntity>>> call, Throwable t, int type) {
                        loadingView.showFailedWithTopOffset(false, type);
                    }

                    @Override
                    public void onSuc(BaseEntity<List<RedPacketListEntity.RedPacketEntity>> data) {
                        // Non-empty results set footer 1104, and a first page under 5 rows
                        // switches it to 1105; e.g. 3 rows give 1105, while 5 rows keep 1104 and
                        // allow paging.
                        if (data != null && data.getData() != null) {
                            if (data.getData().size() > 0) {
                                adapter.setFooterState(1104);
                                loadingView.hideAll();
                                if (page == 1) {
                                    adapter.setEntities(data.getData());
                                    if (data.getData().size() < 5) {
                                        adapter.setFooterState(1105);
                                    }
                                } else {
                                    adapter.addEntities(data.getData());
                                }
                            } else {
                                // An empty first page shows the empty view, while an empty later
                                // page sets footer 1105, which stops further paging.
                                if (page == 1) {
                                    loadingView.showEmptyCentered(false);
                                } else {
                                    adapter.setFooterState(1105);
                                }
                            }
                        } else {
                            if (page == 1) {
                                loadingView.showFailedWithTopOffset(false, 0);
                            } else {
                                adapter.setFooterState(1103);
                            }
                        }
                    }

                    @Override
                    public void onOtherRet(BaseEntity<List<RedPacketListEntity.RedPacketEntity>> data, int ret) {
                        // On a later page the number is rolled back and footer 1104 restored, so
                        // the next end-of-list scroll asks for the same page; e.g. a failed page 3
                        // returns page to 2 and the next scroll requests 3 again.
                        if (page == 1) {
                            loadingView.showFailedWithTopOffset(false, 0);
                        } else {
                            page--;
                            adapter.setFooterState(1104);
                        }
                    }
                });
    }

    public final void setupViews() {
        adapter = new RedPacketListAdapter(context, handler);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    public final void bindListeners() {

        // Retrying from the failed view reloads the current page, not page 1.
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadList();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadList();
            }
        });

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch to the RecyclerView's own handling.
                return false;
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            public int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Pages only when scrolling settles with the last adapter item visible, no request
                // is running and the footer is 1104; footer 1103 is set first so a repeated idle
                // event cannot match again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisiblePosition + 1 == adapter.getItemCount() &&
                        !loading && adapter.getFooterState() == 1104) {
                    adapter.setFooterState(1103);
                    page++;
                    loadList();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    /**
     * Without content the event updates entry status for its start and end indexes; with content
     * the open result goes to the adapter.
     */
    public void onEvent(RedPacketHolder event) {
        if (event.getContent() == null) {
            adapter.setEntryStatus(event.getStartIndex(), event.getEndIndex());
        } else {
            OpenRedPacketEntity.RedPacketContentEntity content = event.getContent();
            adapter.applyOpenResult(content);
        }
    }

    /**
     * Shows the loading view and restarts from page 1.
     */
    public void onEvent(ScrollOffsetHolder event) {
        if (loadingView != null) {
            loadingView.showLoadingWithTitle(false);
        }
        page = 1;
        loadList();
    }
}
