/*
 * Shows one gift popularity ranking as a paged list and sends its top entry to a banner over the
 * app bus. onInitView reads the list type and user id from the arguments, loads page 1, then wires
 * pull-to-refresh, end-of-list paging and adapter retry, all of which go through loadList. Each
 * response either replaces or extends the adapter rows and sets the footer. It also caches the
 * hot-king entry and sender name, which both the load callback and onEvent(CodeHolder) use to post
 * a BannerItem. The bus registration made in setupViews is released in onDestroy.
 */
package net.duohuo.magapp.binyangba.fragment.my;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import app.account.UserSession;

import app.api2.UserApi;
import app.event.ScrollOffsetHolder;
import app.gift.model.BannerItem;
import app.gift.model.CodeHolder;

import app.network.ApiClient;
import app.util.Logger;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.gift.GiftHotListEntity;
import net.duohuo.magapp.binyangba.entity.gift.HotListEntity;
import net.duohuo.magapp.binyangba.fragment.adapter.GiftListAdapter;

import retrofit2.Call;

public class PopularityListFragment extends BaseFragment {

    @BindView(R.id.rv_content)
    public RecyclerView rv_content;
    @BindView(R.id.srf_refresh)
    public SwipeRefreshLayout srf_refresh;

    public GiftListAdapter adapter;
    public LinearLayoutManager layoutManager;

    /**
     * Sent as the list type in every request, and also compared with selectedRank to decide
     * whether this list posts the banner.
     */
    public int listType;
    public int uid;
    /**
     * One-based page number: pull-to-refresh, the failed-view click and the ScrollOffsetHolder
     * event reset it to 1, and end-of-list scrolling increments it.
     */
    public int page = 1;
    public String userName;
    /**
     * Hot-king entry and sender name from the last successful response, kept so
     * onEvent(CodeHolder) can repost the banner without a new request; hotList stays null until a
     * response arrives.
     */
    public GiftHotListEntity hotList;
    /**
     * Last code received through CodeHolder; the load callback only reads it after a
     * ScrollOffsetHolder event has set reloadRequested.
     */
    public int selectedRank;

    public boolean reloadRequested;
    /**
     * Set true when a page returns fewer than 10 rows and false when it returns 10 or more, so it
     * gates the scroll listener's next-page request rather than tracking a running call.
     */
    public boolean loading = false;

    public PopularityListFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gift_week_list;
    }

    @Override
    public void onInitView() {

        // setupViews reads list_type and uid from the arguments, so it must run before loadList,
        // which sends them.
        setupViews();

        loadList();

        bindListeners();

    }

    /**
     * Requests the current page for listType and uid; callers set page first, and the callback
     * relies on page to choose between replacing and appending rows.
     */
    public final void loadList() {
        ApiClient.create(UserApi.class)
                .getHotList(listType, uid, page)
                .enqueue(new QfCallback<BaseEntity<HotListEntity.DataEntity>>() {
                    @Override
                    public void onFail(Call<BaseEntity<HotListEntity.DataEntity>> call, Throwable t, int type) {
                        srf_refresh.setRefreshing(false);
                        loadingView.showFailedByCode(type);
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Retrying from the failed view always restarts at page 1.
                                page = 1;
                                loadList();
                            }
                        });
                    }

                    @Override
                    public void onSuc(BaseEntity<HotListEntity.DataEntity> data) {
                        srf_refresh.setRefreshing(false);
                        try {
                            if (data.getRet() == 0 && data.getData() != null) {
                                loadingView.hideAll();
                                // On page 1 a non-empty rank list replaces the rows, while an
                                // empty or missing one shows the empty message instead.
                                if (page == 1) {

                                    if (data.getData().getRank() != null && data.getData().getRank().size() > 0) {
                                        adapter.setGifts(data.getData().getRank());
                                    } else {
                                        refreshTitle();
                                    }

                                } else {
                                    adapter.addGifts(data.getData().getRank());
                                }
                                // Example: a page of 7 rows gives footer state 2 and sets loading,
                                // so reaching the end requests nothing more; 10 rows give footer
                                // state 4 and leave paging open.
                                int count = data.getData().getRank().size();

                                updateFooter(count);

                                if (count < 10) {
                                    loading = true;


                                } else {

                                    loading = false;
                                }
                                hotList = data.getData().getHot_king();
                                userName = data.getData().getUser_send();


                                // Before any ScrollOffsetHolder event only list type 0 posts its
                                // banner; after one, the list whose type matches the last
                                // CodeHolder code posts it.
                                if (!reloadRequested) {
                                    if (listType == 0) {
                                        // 更新 横幅
                                        MyApplication.getBus().post(
                                                new BannerItem(hotList.getRank(),
                                                        hotList.getAvatar(),
                                                        hotList.getHot(),
                                                        hotList.getIs_vip(),
                                                        userName));
                                    }
                                } else {

                                    if (selectedRank == listType) {
                                        // 更新 横幅
                                        MyApplication.getBus().post(
                                                new BannerItem(hotList.getRank(),
                                                        hotList.getAvatar(),
                                                        hotList.getHot(),
                                                        hotList.getIs_vip(),
                                                        userName));
                                    }

                                }


                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAfter() {

                    }

                    @Override
                    public void onOtherRet(BaseEntity<HotListEntity.DataEntity> data, int ret) {
                        srf_refresh.setRefreshing(false);
                        // A non-zero ret is handled like an empty list and shows the empty
                        // message.
                        refreshTitle();
                    }
                });
    }

    /**
     * Picks the empty-list text by whether uid equals the signed-in user's id, then gives the
     * loading view a white background.
     */
    public final void refreshTitle() {
        if (uid == UserSession.getInstance().getUserId()) {
            loadingView.showEmptyMessage(false, context.getResources().getString(R.string.text_popularity));
        } else {
            loadingView.showEmptyMessage(false, context.getResources().getString(R.string.text_other_popularity));
        }
        loadingView.setBackgroundColor(context.getResources().getColor(R.color.white));
    }

    public final void setupViews() {

        // The check keeps a repeated setupViews call from registering this fragment on the bus
        // twice.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }

        srf_refresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        adapter = new GiftListAdapter(context);
        layoutManager = new LinearLayoutManager(context);
        rv_content.setLayoutManager(layoutManager);
        rv_content.setAdapter(adapter);

        Bundle bundle = getArguments();
        listType = bundle.getInt("list_type");
        uid = bundle.getInt("uid");
        loadingView.showLoadingWithTitle(false);
    }

    public final void bindListeners() {
        srf_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadList();
            }
        });

        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {

            public int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Fetches the next page only when scrolling stops with the adapter's last item
                // visible; e.g. with 11 items the last visible position must be 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisiblePosition + 1 == adapter.getItemCount() &&
                        !loading) {
                    // Set before the request so another idle event cannot queue a further page
                    // until the response sets loading again.
                    loading = true;
                    page++;
                    loadList();
                    Logger.debug("onScrollStateChanged==》", "到底啦");
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });

        adapter.setListener(new GiftListAdapter.RetryListener() {
            @Override
            public void onRetry() {
                // The adapter's retry reloads the current page without resetting it.
                loadList();
            }
        });
    }

    /**
     * Counts of 10 or more set footer state 4 and counts from 0 to 9 set state 2; a negative count
     * leaves the footer unchanged.
     */
    public final void updateFooter(int count) {
        if (count >= 10) {
            adapter.setFooterState(4);
        } else if (count >= 0 && count < 10) {
            adapter.setFooterState(2);
        }
    }

    /**
     * Reloads page 1 and makes later banner posts follow selectedRank instead of list type 0.
     */
    public void onEvent(ScrollOffsetHolder event) {
        reloadRequested = true;
        page = 1;
        loadList();
    }

    /**
     * Records the chosen code and, if it matches this list and a response is cached, posts the
     * banner at once; while hotList is null nothing is posted.
     */
    public void onEvent(CodeHolder event) {
        selectedRank = event.getCode();
        if (hotList != null && event.getCode() == listType) {
            BannerItem item = new BannerItem(hotList.getRank(),
                    hotList.getAvatar(),
                    hotList.getHot(),
                    hotList.getIs_vip(),
                    userName);
            MyApplication.getBus().post(item);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call made in setupViews.
        MyApplication.getBus().unregister(this);
    }
}
