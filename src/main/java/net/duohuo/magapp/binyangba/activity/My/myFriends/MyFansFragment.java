/*
 * Shows the signed-in user's fans as a paged, pull-to-refresh list. initData builds the views and
 * adapter through setupViews, then calls loadFans, which requests the current page with first
 * argument 1. On success, page 1 replaces the list and later pages are appended. The fields page
 * and noMore are shared by the scroll listener, the refresh listener and the network callbacks:
 * reaching the end of the list advances page and blocks further loads until a successful response
 * sets noMore again. A failure on page 1 shows a full failure view whose click calls loadFans
 * again.
 */
package net.duohuo.magapp.binyangba.activity.My.myFriends;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.network.ApiClient;
import app.util.Logger;

import app.api2.UserApi;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.adapter.MyFansAdapter;
import net.duohuo.magapp.binyangba.base.BaseFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.MyFriendsEntity;

import retrofit2.Call;

public class MyFansFragment extends BaseFragment {

    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Created in setupViews; every network callback dereferences it, so loadFans must not run
     * before setupViews.
     */
    public MyFansAdapter adapter;
    /**
     * One-based page number sent with each request; pull-to-refresh resets it to 1 and the scroll
     * listener advances it.
     */
    public int page = 1;
    /**
     * True when the last page held fewer than 10 items, or while a next-page request is pending;
     * the scroll listener loads more only while this is false.
     */
    public boolean noMore = false;
    /**
     * Limits the full-screen loading indicator to the first call of loadFans; refreshes and later
     * pages skip it.
     */
    public boolean firstLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_fans;
    }

    @Override
    public void initData() {
        setupViews();
        loadFans();
    }

    public final void loadFans() {
        if (firstLoad){
            loadingView.showLoadingWithTitle(false);
            firstLoad = false;
        }
        ApiClient.create(UserApi.class)
                .getMyFriends(1, page)
                .enqueue(new QfCallback<BaseEntity<MyFriendsEntity>>() {
                    @Override
                    public void onFail(Call<BaseEntity<MyFriendsEntity>> call, Throwable t, int code) {
                        // Any failure sets footer state 3, but only page 1 swaps the content for
                        // the failure view, so items from earlier pages stay on screen when a
                        // later page fails.
                        try {
                            adapter.setFooterState(3);
                            if (page == 1) {
                                loadingView.showFailedWithTopOffset(false, code);
                                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadFans();
                                    }
                                });
                            }

                            // Stops the refresh spinner if a pull-to-refresh started this request.
                            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onOtherRet(BaseEntity<MyFriendsEntity> data, int code) {
                        // Same handling as onFail, except the failure view is given data.getRet()
                        // instead of the callback's code.
                        adapter.setFooterState(3);

                        if (page == 1) {
                            loadingView.showFailedWithTopOffset(false, data.getRet());
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadFans();
                                }
                            });
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onSuc(BaseEntity<MyFriendsEntity> data) {
                        // This log line reads getData().getExt() only when both are present.
                        if (data.getData() != null && data.getData().getExt() != null) {
                            Logger.debug("===", "" + data.getData().getExt().getTab_id());
                        }
                        try {
                            // Hides the overlay before branching, so the empty or failure view set
                            // below is the only one left showing.
                            loadingView.hideAll();
                            // A page counts as loaded only when ret is 0 and both data and feed
                            // are non-null; anything else takes the failure branch below.
                            if (data.getRet() == 0 && data.getData() != null && data.getData().getFeed() != null) {
                                int lengh = data.getData().getFeed().size();
                                // Page 1 clears the adapter first, so a refresh replaces the list
                                // instead of appending; an empty first page also shows the
                                // empty-state picture and message.
                                if (page == 1) {
                                    adapter.clearFeeds();
                                    if (lengh == 0) {
                                        loadingView.showEmptyResource(R.mipmap.icon_empty,"多发点自拍，粉丝就会多多哒~");
                                    }
                                }
                                adapter.addFeeds(data.getData().getFeed());
                                updateFooter(lengh);
                                // Treats 10 as a full page. For example, 10 items leave noMore
                                // false, so the next scroll to the end asks for page + 1, while 4
                                // items set noMore true and stop further paging.
                                if (lengh < 10) {
                                    noMore = true;
                                } else {
                                    noMore = false;
                                }
                            } else {
                                adapter.setFooterState(3);

                                if (page == 1) {
                                    loadingView.showFailedWithTopOffset(false, data.getRet());
                                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            loadFans();
                                        }
                                    });
                                }
                            }
                            swipeRefreshLayout.setRefreshing(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAfter() {

                    }
                });
    }

    public final void setupViews() {
        ButterKnife.bind(getActivity());

        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);

        // Pull-to-refresh restarts at page 1; the success branch then clears the old items.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadFans();
            }
        });

        // The adapter receives the fragment's handler, so it can post the what-1 message that
        // reloads the current page.
        adapter = new MyFansAdapter(getContext(), handler);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Last visible adapter position; it is updated on every scroll and read when scrolling
            // stops.
            public int lastVisiblePosition = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Requests the next page only once scrolling has settled with the final item
                // visible, for example with 11 items and last visible position 10. Setting noMore
                // before the request stops a second idle event from asking for another page while
                // this one is pending.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisiblePosition + 1) == adapter.getItemCount() && !noMore) {
                    noMore = true;
                    page++;
                    loadFans();
                    Logger.info("onScrollStateChanged==》", "到底啦");
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Picks footer state 1 for a full page (10 or more items) and state 2 for a short one (0 to
     * 9); a negative length leaves the footer unchanged.
     */
    public final void updateFooter(int length) {
        if (length >= 10) {
            adapter.setFooterState(1);
        } else if (length >= 0 && length < 10) {
            adapter.setFooterState(2);
        }
    }

    /**
     * Bound to the looper of the thread that creates the fragment. A message with what equal to 1
     * reloads the current page and other messages are ignored; returning false also lets the
     * Handler's own handleMessage run.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                loadFans();
            }
            return false;
        }
    });
}
