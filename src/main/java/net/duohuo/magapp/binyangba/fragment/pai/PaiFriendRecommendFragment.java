/*
 * Shows recommended users in a two-column grid that loads page by page, and offers a greeting flow
 * for them. `initViews` builds the adapter and layout manager, attaches the refresh and scroll
 * listeners, then starts the ad request and the first feed request. The ad and feed requests run
 * side by side, so the ad row appears on page 1 only if `topAds` was filled before that page
 * arrives. `hasMore` acts as an in-flight flag for the feed. The adapter posts messages to
 * `handler`, which either opens the greeting list or loads the next page. A `PaiGreetEvent` whose
 * tag matches `TAG` triggers `sayHi`, and the reply is passed to `ChatHelper`.
 */
package net.duohuo.magapp.binyangba.fragment.pai;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import app.account.UserSession;
import app.network.ApiClient;
import app.util.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.api2.PaiMeetApi;
import app.chat.helper.ChatHelper;
import app.event.pai.PaiGreetEvent;
import app.common.base.core.event.RefreshRecommendEvent;
import app.ui.dialog.PaiGreetDialog;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.base.BaseLazyFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.pai.PaiChatEntity;
import net.duohuo.magapp.binyangba.entity.pai.PaiFriendRecommendAdEntity;
import net.duohuo.magapp.binyangba.entity.pai.PaiFriendRecommendEntity;
import net.duohuo.magapp.binyangba.entity.pai.PaiHiEntity;
import net.duohuo.magapp.binyangba.fragment.adapter.PaiFriendRecommendAdapter;

import retrofit2.Call;

/**
 * Paged two-column feed of recommended users with an optional ad row on page 1, plus a greeting
 * flow that loads a list into a PaiGreetDialog and sends the chosen greeting through the event bus.
 */
public class PaiFriendRecommendFragment extends BaseLazyFragment {

    /**
     * Handed to `PaiGreetDialog` as its tag and compared with each `PaiGreetEvent` tag, so only
     * greetings chosen in this fragment's dialog are sent from here.
     */
    public final static String TAG = PaiFriendRecommendFragment.class.getSimpleName();

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Set from `updated_at` of the last item in each non-empty page and reset to 0 by swipe
     * refresh.
     */
    public int lastUpdatedAt;
    /**
     * True while no feed request is running: `loadFeed` clears it and `onAfter` sets it back, and
     * the scroll listener loads only when it is true. It starts true so `initViews` makes the
     * first load.
     */
    public boolean hasMore = true;

    /**
     * Held while the feed success callback changes the adapter and advances `page`.
     */
    public Object lock = new Object();

    public PaiFriendRecommendAdapter adapter;
    public GridLayoutManager layoutManager;

    /**
     * Receives messages from the adapter. Its switch calls methods of the enclosing fragment, and
     * `fragmentRef` is only checked for null.
     */
    public class RecommendHandler extends Handler {

        public WeakReference<PaiFriendRecommendFragment> fragmentRef;

        public RecommendHandler(PaiFriendRecommendFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            if (fragmentRef != null) {

                // 0: open the greeting list for msg.arg1 (login required); 1103: load the next page
                switch (msg.what) {
                    case 0:
                        // A user who is not logged in is sent to `LoginActivity` instead of
                        // getting the greeting list.
                        if (UserSession.getInstance().isLoggedIn()) {
                            loadPage(msg.arg1);
                        } else {
                            Intent intent = new Intent(getLoginContext(PaiFriendRecommendFragment.this), LoginActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 1103:
                        loadFeed();
                        break;
                }
            }
        }
    }

    /**
     * Passed to the adapter in `initViews`, which is how item views reach `loadPage` and
     * `loadFeed`.
     */
    public RecommendHandler handler = new RecommendHandler(this);

    /**
     * Created empty by `initTopAds` and refilled by `handleTopAds`, which calls `clear()`, so
     * `initTopAds` must run before any ad response arrives.
     */
    public List<PaiFriendRecommendAdEntity.DataBean> topAds;

    /**
     * Next page to request: starts at 1, goes up by one after each non-empty page, and is set back
     * to 1 by refresh and `RefreshRecommendEvent`.
     */
    public int page = 1;
    public boolean loading;

    public final void initTopAds() {
        topAds = new ArrayList<>();
    }

    public final void loadFeed() {
        // Blocks scroll-triggered loads until this request's `onAfter` runs.
        hasMore = false;
        ApiClient.create(PaiMeetApi.class).fetchMeetList(page, 2, 1).enqueue(new QfCallback<BaseEntity<List<PaiFriendRecommendEntity.PaiFriendRecommendData>>>() {

            @Override
            public void onSuc(BaseEntity<List<PaiFriendRecommendEntity.PaiFriendRecommendData>> ret) {
                if (loadingView != null) {
                    loadingView.hideAll();
                }
                // A null or empty page leaves `page` unchanged and sets the footer to 1105, so the
                // same page is asked for again on the next load.
                if (ret.getData() != null && ret.getData().size() > 0) {
                    synchronized (getLock(PaiFriendRecommendFragment.this)) {
                        List<PaiFriendRecommendEntity.PaiFriendRecommendData> dataList = ret.getData();
                        // Page 1 clears the adapter so a refresh replaces the list rather than
                        // adding to it. The ad holder goes in at index 0 before `addItems`, so it
                        // becomes the first grid item.
                        if (getPage(PaiFriendRecommendFragment.this) == 1) {
                            getAdapter(PaiFriendRecommendFragment.this).clearItems();
                            if (getTopAds(PaiFriendRecommendFragment.this) != null && getTopAds(PaiFriendRecommendFragment.this).size() > 0) {
                                PaiFriendRecommendEntity.PaiFriendRecommendData paiFriendAd = new PaiFriendRecommendEntity.PaiFriendRecommendData();
                                paiFriendAd.setTopAds(getTopAds(PaiFriendRecommendFragment.this));
                                // Example: page 1 returns 10 users and `topAds` holds 2 ads,
                                // giving 11 items, the first being a single holder that carries
                                // both ads.
                                dataList.add(0, paiFriendAd);
                            }
                        }
                        getAdapter(PaiFriendRecommendFragment.this).addItems(dataList);
                        // Footer codes used in this class: 1103 set by the scroll listener before
                        // a load, 1104 after a page is added, 1105 for an empty page, and 1106 for
                        // a failure when there is no `loadingView`.
                        getAdapter(PaiFriendRecommendFragment.this).setFooterState(1104);
                        lastUpdatedAt = ret.getData().get(ret.getData().size() - 1).getUpdated_at();
                        // Post-increment: after page 1 succeeds, the next `loadFeed` asks for page
                        // 2.
                        getAndIncrementPage(PaiFriendRecommendFragment.this);
                    }
                } else {
                    getAdapter(PaiFriendRecommendFragment.this).setFooterState(1105);
                }
            }

            @Override
            public void onFail(Call<BaseEntity<List<PaiFriendRecommendEntity.PaiFriendRecommendData>>> call, Throwable t, int errorType) {
                // With a `loadingView`, the failure is shown full-screen and tapping it retries
                // `loadFeed`; otherwise only the footer changes.
                if (loadingView != null) {
                    loadingView.showFailedByCode(errorType);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadFeed();
                        }
                    });
                } else {
                    getAdapter(PaiFriendRecommendFragment.this).setFooterState(1106);
                }
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onOtherRet(BaseEntity<List<PaiFriendRecommendEntity.PaiFriendRecommendData>> ret, int what) {
                // Same handling as `onFail`, but the failure view is chosen by the response's
                // `ret` code.
                if (loadingView != null) {
                    loadingView.showFailedByCode(ret.getRet());
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadFeed();
                        }
                    });
                } else {
                    getAdapter(PaiFriendRecommendFragment.this).setFooterState(1106);
                }
            }

            @Override
            public void onAfter() {
                // Makes scroll-triggered loading possible again and stops the refresh indicator,
                // whatever the outcome.
                hasMore = true;
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the adapter here, and unregistering the bus registered in `registerBus`, lets
        // the fragment stop receiving events after it is destroyed.
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        MyApplication.getBus().unregister(this);

    }

    /**
     * Built once on the first `loadPage` call and reused.
     */
    public ProgressDialog progressDialog;
    /**
     * Time when the latest greeting request started, compared in its `onSuc`.
     */
    public long lastRequestTime;
    /**
     * Built lazily on the first non-empty greeting response and reused afterwards.
     */
    public PaiGreetDialog dialog;

    /**
     * Fetches one page of greeting entries and shows them in a shared PaiGreetDialog. The progress
     * dialog is created once and reused.
     */
    public final void loadPage(final int pageIndex) {

        if (progressDialog == null) {
            // Needs `context` to be set, so `loadPage` must run only while the fragment is
            // attached.
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("正在加载中...");
        }

        lastRequestTime = System.currentTimeMillis();
        if (progressDialog != null) {
            progressDialog.show();
        }
        ApiClient.create(PaiMeetApi.class).fetchHiList(pageIndex).enqueue(new QfCallback<BaseEntity<List<PaiHiEntity.PaiHiData>>>() {

            @Override
            public void onSuc(BaseEntity<List<PaiHiEntity.PaiHiData>> ret) {
                if (ret.getData() != null && ret.getData().size() > 0) {
                    // The dialog carries `TAG`, so the `PaiGreetEvent` it produces is matched in
                    // `onEvent`.
                    if (dialog == null) {
                        dialog = new PaiGreetDialog(getHostContext(PaiFriendRecommendFragment.this), PaiFriendRecommendFragment.getTagName());
                    }
                    if (System.currentTimeMillis() - lastRequestTime < 1000) {
                        if (getProgressDialog(PaiFriendRecommendFragment.this) != null && getProgressDialog(PaiFriendRecommendFragment.this).isShowing()) {
                            getProgressDialog(PaiFriendRecommendFragment.this).dismiss();
                        }
                        dialog.showWithItems(pageIndex, ret.getData());
                    } else {
                        if (getProgressDialog(PaiFriendRecommendFragment.this) != null && getProgressDialog(PaiFriendRecommendFragment.this).isShowing()) {
                            getProgressDialog(PaiFriendRecommendFragment.this).dismiss();
                        }
                        dialog.showWithItems(pageIndex, ret.getData());
                    }
                } else {
                    // An empty or null greeting list shows a toast and opens no dialog.
                    Toast.makeText(getToastContext(PaiFriendRecommendFragment.this), "获取失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<List<PaiHiEntity.PaiHiData>>> call, Throwable t, int errorType) {

            }

            @Override
            public void onOtherRet(BaseEntity<List<PaiHiEntity.PaiHiData>> ret, int what) {
                switch (what) {
                    case 1560:
                        getTagName();
                        break;
                    case 1561:
                        getTagName();
                        break;
                }
            }

            @Override
            public void onAfter() {
                // Closes the spinner in every case, including `onFail`, which does nothing itself.
                if (getProgressDialog(PaiFriendRecommendFragment.this) != null && getProgressDialog(PaiFriendRecommendFragment.this).isShowing()) {
                    getProgressDialog(PaiFriendRecommendFragment.this).dismiss();
                }
            }
        });
    }

    public final void initListeners() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh restarts from page 1, clears `lastUpdatedAt` and asks for ads
                // again along with the feed.
                loading = true;
                page = 1;
                lastUpdatedAt = 0;
                requestTopAds(PaiFriendRecommendFragment.this);
                loadFeed();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on each scroll so the idle check below can use the latest position.
            public int lastVisiblePosition;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = getGridLayoutManager(PaiFriendRecommendFragment.this).findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads when scrolling stops on the adapter's last item and no feed request is
                // running. Example: with 21 items, last visible position 20 gives 20 + 1 == 21, so
                // the next page loads.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == getAdapter(PaiFriendRecommendFragment.this).getItemCount() && isHasMore(PaiFriendRecommendFragment.this)) {
                    getAdapter(PaiFriendRecommendFragment.this).setFooterState(1103);
                    loadFeed();
                }
            }
        });
    }

    /**
     * Does nothing if a refresh is already running. Unlike the pull listener, it keeps
     * `lastUpdatedAt` and does not fetch ads again.
     */
    public void startRefresh() {
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
            // The one-second delay lets the refresh indicator show before the load starts. It
            // resets page, so it reloads page 1.
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    page = 1;
                    loadFeed();
                }
            }, 1000);
        }
    }

    /**
     * Same steps as `startRefresh`: show the indicator, then after one second reload from page 1.
     */
    public void startSwipeRefresh() {
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    page = 1;
                    loadFeed();
                }
            }, 1000);
        }
    }

    @Override
    public void initViews() {
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // The adapter gets `handler` so its items can post message 0 or 1103, and it also gets the
        // refresh layout.
        adapter = new PaiFriendRecommendAdapter(context, handler, swipeRefreshLayout);
        layoutManager = new GridLayoutManager(context, 2);
        // Grid of two columns, so a span size of 2 fills a whole row and 1 fills half of one.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view types 2 and 3 take the full row
                if (getAdapter(PaiFriendRecommendFragment.this).getItemViewType(position) == 2) {
                    return 2;
                }
                if (getAdapter(PaiFriendRecommendFragment.this).getItemViewType(position) == 3) {
                    return 2;
                }
                return 1;
            }
        });
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Must come before `loadTopAds`, because `handleTopAds` writes into this list.
        initTopAds();
        initListeners();
        // `hasMore` is false while a feed request is running, so no second initial load starts if
        // the views are built again during one.
        if (hasMore) {
            loadTopAds();
            loadFeed();
        }
        if (loadingView != null) {
            // Shown until the first feed callback hides it or replaces it with a failure view.
            loadingView.showLoadingWithTitle(false);
        }
    }

    /**
     * Static accessors that the anonymous callbacks and listeners use to read and write fields of
     * the given fragment.
     */
    public static PaiFriendRecommendAdapter getAdapter(PaiFriendRecommendFragment fragment) {
        return fragment.adapter;
    }

    public static List getTopAds(PaiFriendRecommendFragment fragment) {
        return fragment.topAds;
    }

    public static PaiGreetDialog getDialog(PaiFriendRecommendFragment fragment) {
        return fragment.dialog;
    }

    public static Context getHostContext(PaiFriendRecommendFragment fragment) {
        return fragment.context;
    }

    public static long getLastRequestTime(PaiFriendRecommendFragment paiFriendMeetFragment) {
        return paiFriendMeetFragment.lastRequestTime;
    }

    public static ProgressDialog getProgressDialog(PaiFriendRecommendFragment fragment) {
        return fragment.progressDialog;
    }

    public static Context getToastContext(PaiFriendRecommendFragment fragment) {
        return fragment.context;
    }

    public static Context getChatContext(PaiFriendRecommendFragment fragment) {
        return fragment.context;
    }

    public static Context getLoginContext(PaiFriendRecommendFragment fragment) {
        return fragment.context;
    }

    public static int getPage(PaiFriendRecommendFragment paiFriendFragment) {
        return paiFriendFragment.page;
    }

    /**
     * Returns the old value: with `page` at 3, it returns 3 and leaves `page` at 4.
     */
    public static int getAndIncrementPage(PaiFriendRecommendFragment paiFriendFragment) {
        return paiFriendFragment.page++;
    }

    /**
     * Each static setter here stores its argument and returns that same value.
     */
    public static int setPage(PaiFriendRecommendFragment paiFriendFragment, int page) {
        paiFriendFragment.page = page;
        return page;
    }

    public static boolean isHasMore(PaiFriendRecommendFragment fragment) {
        return fragment.hasMore;
    }

    public static GridLayoutManager getGridLayoutManager(PaiFriendRecommendFragment fragment) {
        return fragment.layoutManager;
    }

    public static Object getLock(PaiFriendRecommendFragment fragment) {
        return fragment.lock;
    }

    @Override
    public void registerBus() {
        MyApplication.getBus().register(this);
    }

    public static int setLastUpdatedAt(PaiFriendRecommendFragment fragment, int lastUpdatedAt) {
        fragment.lastUpdatedAt = lastUpdatedAt;
        return lastUpdatedAt;
    }

    public static boolean setLoading(PaiFriendRecommendFragment fragment, boolean loading) {
        fragment.loading = loading;
        return loading;
    }

    /**
     * Failures and non-success codes are ignored, so `topAds` keeps whatever it held before.
     */
    public final void loadTopAds() {
        ApiClient.create(PaiMeetApi.class).fetchRecommendAds().enqueue(new QfCallback<BaseEntity<List<PaiFriendRecommendAdEntity.DataBean>>>() {

            @Override
            public void onSuc(BaseEntity<List<PaiFriendRecommendAdEntity.DataBean>> ret) {
                handleTopAds(ret);
            }

            @Override
            public void onFail(Call<BaseEntity<List<PaiFriendRecommendAdEntity.DataBean>>> call, Throwable t, int errorType) {

            }

            @Override
            public void onOtherRet(BaseEntity<List<PaiFriendRecommendAdEntity.DataBean>> ret, int what) {

            }

            @Override
            public void onAfter() {

            }
        });
    }

    /**
     * Only a response with `ret` 0 and a non-empty list replaces `topAds`; any other response
     * leaves the earlier ads in place.
     */
    public final void handleTopAds(BaseEntity<List<PaiFriendRecommendAdEntity.DataBean>> ret) {
        if (ret != null) {
            if (ret.getRet() == 0) {
                if (ret.getData() != null && ret.getData().size() > 0) {
                    topAds.clear();
                    topAds.addAll(ret.getData());
                }
            }
        }
    }

    public static void handleTopAdsOf(PaiFriendRecommendFragment fragment, BaseEntity ret) {
        fragment.handleTopAds(ret);
    }

    public static void requestTopAds(PaiFriendRecommendFragment fragment) {
        fragment.loadTopAds();
    }

    public static void requestFeed(PaiFriendRecommendFragment fragment) {
        fragment.loadFeed();
    }

    public static void requestPage(PaiFriendRecommendFragment fragment, int type) {
        fragment.loadPage(type);
    }

    public static boolean setHasMore(PaiFriendRecommendFragment fragment, boolean hasMore) {
        fragment.hasMore = hasMore;
        return hasMore;
    }

    public static PaiGreetDialog setDialog(PaiFriendRecommendFragment fragment, PaiGreetDialog dialog) {
        fragment.dialog = dialog;
        return dialog;
    }

    /**
     * Called through the bus registered in `registerBus`. It reloads from page 1 but does not
     * fetch ads again or reset `lastUpdatedAt`.
     */
    public void onEvent(RefreshRecommendEvent event) {
        page = 1;
        loadFeed();
    }

    public static String getTagName() {
        return TAG;
    }

    /**
     * Closes this fragment's greeting dialog for any `PaiGreetEvent`, but sends a greeting only
     * when the event's tag is `TAG`.
     */
    public void onEvent(PaiGreetEvent event) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        Logger.debug(TAG, "PaiGreetEvent");
        if (event.getTag().equals(TAG)) {
            sendGreet(event.getUserId(), event.getType());
        }
    }

    /**
     * On success, the returned chat data goes to `ChatHelper` and a success toast appears.
     * Failures produce no message.
     */
    public final void sendGreet(final int userId, final int type) {
        ApiClient.create(PaiMeetApi.class).sayHi(userId, type).enqueue(new QfCallback<BaseEntity<PaiChatEntity.PaiChatData>>() {

            @Override
            public void onSuc(BaseEntity<PaiChatEntity.PaiChatData> ret) {
                ChatHelper.sendSayHiMessage(ret.getData());
                Toast.makeText(getChatContext(PaiFriendRecommendFragment.this), "打招呼成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(Call<BaseEntity<PaiChatEntity.PaiChatData>> call, Throwable t, int errorType) {

            }

            @Override
            public void onOtherRet(BaseEntity<PaiChatEntity.PaiChatData> ret, int what) {

            }

            @Override
            public void onAfter() {

            }
        });
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_pai_friend_recommend;
    }
}
