/*
 * Shows the accounts the signed-in user follows as a paged, pull-to-refresh list, requesting pages
 * with first argument 0. setupViews registers the fragment on the application bus and builds the
 * adapter, then loadFollows fetches the current page: page 1 replaces the list and later pages are
 * appended. A TextHolder event from the bus restarts from page 1, and onDestroy unregisters the
 * fragment. The shared fields page and noMore gate scroll-to-end paging, and each response updates
 * them.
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

import app.network.ApiClient;
import app.util.Logger;

import app.api2.UserApi;
import app.model.text.TextHolder;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.adapter.MyFollowsAdapter;
import net.duohuo.magapp.binyangba.base.BaseFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.MyFriendsEntity;

import retrofit2.Call;

public class MyFollowsFragment extends BaseFragment {

    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Created in setupViews, which must run before any load because every callback dereferences
     * it.
     */
    public MyFollowsAdapter adapter;
    /**
     * One-based page sent with each request; refresh and bus events reset it to 1, and the scroll
     * listener advances it.
     */
    public int page = 1;
    /**
     * Blocks scroll-triggered loads after a short page (fewer than 10 items) or while a next-page
     * request is pending.
     */
    public boolean noMore = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_follows;
    }

    @Override
    public void initData() {
        setupViews();
        loadFollows();
    }

    public final void loadFollows() {

        // Shows no loading overlay before the request. page is read when the call is built, so
        // later changes to it do not affect this request.
        ApiClient.create(UserApi.class)
                .getMyFriends(0, page)
                .enqueue(new QfCallback<BaseEntity<MyFriendsEntity>>() {
                    @Override
                    public void onFail(Call<BaseEntity<MyFriendsEntity>> call, Throwable t, int code) {
                        // Footer state 3 on any failure; only page 1 replaces the content with a
                        // failure view that retries on click.
                        try {
                            adapter.setFooterState(3);
                            if (page == 1) {
                                loadingView.showFailedWithTopOffset(false, code);
                                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadFollows();
                                    }
                                });
                            }

                            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onOtherRet(BaseEntity<MyFriendsEntity> data, int code) {
                        // Handled like onFail, but the failure view receives data.getRet() rather
                        // than the callback's code.
                        adapter.setFooterState(3);

                        if (page == 1) {
                            loadingView.showFailedWithTopOffset(false, data.getRet());
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadFollows();
                                }
                            });
                        }

                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onSuc(BaseEntity<MyFriendsEntity> data) {
                        try {
                            loadingView.hideAll();
                            // Success needs ret 0 and non-null data and feed; any other response
                            // is treated as a failure.
                            if (data.getRet() == 0 && data.getData() != null && data.getData().getFeed() != null) {
                                int lengh = data.getData().getFeed().size();
                                // A first page clears the old items so a refresh replaces them; an
                                // empty first page shows the empty-state picture and message.
                                if (page == 1) {
                                    adapter.clearFeeds();
                                    if (lengh == 0) {
                                        loadingView.showEmptyResource(R.mipmap.icon_empty,"去关注些大神吧");
                                    }
                                }
                                adapter.addFeeds(data.getData().getFeed());
                                updateFooter(lengh);
                                // 10 items mean a full page. For example, 10 items keep paging
                                // open for page + 1, while 3 items set noMore and end it.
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
                                            loadFollows();
                                        }
                                    });
                                }
                            }
                            // The null check lets the callback finish even when the layout field
                            // has already been cleared.
                            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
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
        // The registration check keeps a second setupViews call from registering this fragment
        // twice.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);

        // Pull-to-refresh resets to page 1; the success branch then clears the adapter.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadFollows();
            }
        });

        // The adapter gets the fragment's handler so it can post the what-1 message that reloads
        // the current page.
        adapter = new MyFollowsAdapter(getContext(), handler);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll and compared with the item count once scrolling stops.
            public int lastVisiblePosition = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loads more only when idle with the final item visible, for example position 10
                // of 11 items. noMore is set before the request so repeated idle events cannot
                // request another page while this one is pending.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisiblePosition + 1) == adapter.getItemCount() && !noMore) {
                    noMore = true;
                    page++;
                    loadFollows();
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy to match the registration in setupViews, so the bus no longer
        // delivers events to a destroyed fragment.
        MyApplication.getBus().unregister(this);
    }

    /**
     * Runs for TextHolder events once the fragment is registered on the bus, reloading from page
     * 1. Exceptions are caught and printed here rather than passed back to the caller.
     */
    public void onEvent(TextHolder textHolder) {
        try {
            page = 1;
            loadFollows();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * State 1 for 10 or more items, state 2 for 0 to 9; a negative length changes nothing.
     */
    public final void updateFooter(int length) {
        if (length >= 10) {
            adapter.setFooterState(1);
        } else if (length >= 0 && length < 10) {
            adapter.setFooterState(2);
        }
    }

    /**
     * A message with what equal to 1 reloads the current page; returning false also lets the
     * Handler's own handleMessage run.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                loadFollows();
            }
            return false;
        }
    });
}
