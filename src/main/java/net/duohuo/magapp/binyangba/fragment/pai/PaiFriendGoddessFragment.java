/*
 * Shows recommended users in a two-column grid, loaded page by page from the meet API, with
 * pull-to-refresh, load-more when scrolling stops at the end, and a greeting flow. onLazyLoad
 * builds the list, adapter and grid, then calls initListeners and loadData; loadData appends each
 * non-empty page to recommendList, advances page and sets the adapter's footer state. Adapter
 * messages reach FragmentHandler, where what 0 calls sendHi to fetch greeting choices into a
 * PaiGreetDialog. A PaiGreetEvent on the app bus carrying this fragment's TAG is then sent by
 * sendGreeting. The bus registration made in init is undone in onDestroy.
 */
package net.duohuo.magapp.binyangba.fragment.pai;

import android.app.ProgressDialog;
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.api2.PaiMeetApi;
import app.chat.util.ChatMessageHelper;
import app.base.common.core.event.PaiFriendRefreshEvent;
import app.event.pai.PaiGreetEvent;
import app.ui.dialog.PaiGreetDialog;

import app.account.UserSession;
import app.network.ApiClient;

import retrofit2.Call;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.base.BaseLazyFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.pai.PaiChatEntity;
import net.duohuo.magapp.binyangba.entity.pai.PaiFriendRecommendEntity;
import net.duohuo.magapp.binyangba.entity.pai.PaiHiEntity;
import net.duohuo.magapp.binyangba.fragment.pai.adapter.PaiFriendGoddessAdapter;
import net.duohuo.magapp.binyangba.wedgit.LoadingView;

public class PaiFriendGoddessFragment extends BaseLazyFragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayout swipeRefreshLayout;

    public static final String TAG = PaiFriendGoddessFragment.class.getSimpleName();

    /**
     * Page number requested next, starting at 1; it is reset to 1 on every refresh and incremented
     * only after a non-empty page arrives.
     */
    public int page = 1;
    /**
     * Set before a reload so that the next non-empty response clears recommendList before
     * appending; loadData clears the flag once it has done so.
     */
    public boolean refreshing;
    public GridLayoutManager layoutManager;
    public List<PaiFriendRecommendEntity.PaiFriendRecommendData> recommendList;
    public PaiFriendGoddessAdapter adapter;

    /**
     * Handed to the adapter so that it can post the messages handled in FragmentHandler.
     */
    public FragmentHandler handler = new FragmentHandler(this);

    public ProgressDialog progressDialog;
    public PaiGreetDialog imHelper;

    /**
     * Start time of the latest sendHi call, compared in its success callback against a 1000 ms
     * window.
     */
    public long lastRequestTime;
    /**
     * Despite its name, this is false only while a loadData request is running and true again in
     * onAfter; the scroll listener checks it so that a second load cannot start meanwhile.
     */
    public boolean hasMore = true;
    /**
     * updated_at of the last item of the latest page; swipe refresh resets it to 0.
     */
    public int lastUpdatedAt;

    public class FragmentHandler extends Handler {
        public WeakReference<PaiFriendGoddessFragment> fragmentRef;

        public FragmentHandler(PaiFriendGoddessFragment fragment) {
            this.fragmentRef = new WeakReference<PaiFriendGoddessFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragmentRef != null) {
                // 0: say hi to the user in arg1, 1103: load the next page
                switch (msg.what) {
                    case 0:
                        // Greeting needs a logged-in session; otherwise LoginActivity opens and
                        // the tap is not replayed, so the user has to tap again after logging in.
                        if (UserSession.getInstance().isLoggedIn()) {
                            PaiFriendGoddessFragment.this.sendHi(msg.arg1);
                        } else {
                            Intent intent = new Intent(PaiFriendGoddessFragment.this.context, LoginActivity.class);
                            PaiFriendGoddessFragment.this.startActivity(intent);
                        }
                        break;
                    case 1103:
                        PaiFriendGoddessFragment.this.loadData();
                        break;
                }
            }
        }
    }

    @Override
    public void onLazyLoad() {
        if (loadingView != null) {
            loadingView.showLoadingWithTitle(false);
        }

        // The adapter is built over this list, and loadData appends into it and then calls
        // notifyDataSetChanged.
        recommendList = new ArrayList<>();
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        adapter = new PaiFriendGoddessAdapter(context, recommendList, handler);
        //设置为2列
        layoutManager = new GridLayoutManager(context, 2);
        // Items of view type 3 span both columns and take a whole row; every other item takes one
        // column, so ordinary cards sit two to a row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getItemViewType(position) == 3) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        initListeners();
        loadData();
    }

    @Override
    public void init() {
        MyApplication.getBus().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pai_friend_goddess;
    }

    /**
     * Swipe refresh resets page, refreshing and lastUpdatedAt before loading, so the response
     * replaces the list instead of extending it.
     */
    public final void initListeners() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshing = true;
                page = 1;
                lastUpdatedAt = 0;
                loadData();
            }
        });


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll event and read once scrolling stops.
            public int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Loads more only when scrolling settles with the last adapter item visible; with
                // 20 items, position 19 visible gives 19 + 1 == 20. The footer is set to 1103
                // before the request starts.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    if (hasMore) {
                        adapter.setFooterState(1103);
                        loadData();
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

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering from the bus balances the register call in init, so events stop arriving
        // after destroy.
        recyclerView.setAdapter(null);
        MyApplication.getBus().unregister(this);
    }

    /**
     * Any greeting event closes an open dialog, but only an event tagged with this fragment's TAG
     * sends a greeting; events with another tag just close the dialog.
     */
    public void onEvent(PaiGreetEvent entity) {
        if (imHelper != null && imHelper.isShowing()) {
            imHelper.dismiss();
        }

        if (entity.getTag().equals(TAG)) {
            sendGreeting(entity.getUserId(), entity.getGreetId());
        }
    }

    /**
     * Reloads from page 1 like swipe refresh does, but leaves lastUpdatedAt unchanged.
     */
    public void onEvent(PaiFriendRefreshEvent event) {
        page = 1;
        refreshing = true;
        loadData();
    }

    /**
     * hasMore is cleared for the duration of the request and restored in onAfter. The callbacks
     * hide the refresh spinner and show either the loaded content or an error state.
     */
    public final void loadData() {
        hasMore = false;
        ApiClient.create(PaiMeetApi.class).fetchMeetList(page, 2, 0).enqueue(new QfCallback<BaseEntity<List<PaiFriendRecommendEntity.PaiFriendRecommendData>>>() {
            @Override
            public void onSuc(BaseEntity<List<PaiFriendRecommendEntity.PaiFriendRecommendData>> entity) {
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (loadingView != null) {
                    loadingView.hideAll();
                }

                // A null or empty page sets the footer to 1105 and leaves page and the list as
                // they are, so a later scroll asks for the same page again.
                if (entity.getData() != null && entity.getData().size() > 0) {
                    if (recommendList == null) {
                        recommendList = new ArrayList<>();
                    } else if (refreshing) {
                        recommendList.clear();
                        refreshing = false;
                    }

                    // Page 1 also calls adapter.clear() before the append, whether this is a
                    // refresh or the first load.
                    if (page == 1) {
                        adapter.clear();
                    }
                    recommendList.addAll(entity.getData());

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        adapter.setFooterState(1104);
                    }
                    // Example: on page 1 with 10 items, the updated_at of item 9 is kept and page
                    // becomes 2, so the next scroll load asks for page 2.
                    lastUpdatedAt = entity.getData().get(entity.getData().size() - 1).getUpdated_at();
                    page++;
                } else {
                    adapter.setFooterState(1105);
                }
            }

            @Override
            public void onFail(Call<BaseEntity<List<PaiFriendRecommendEntity.PaiFriendRecommendData>>> call, Throwable error, int code) {
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // With a loading view, a failure shows a full-page error whose click retries
                // loadData with the same page; without one, only the footer changes to 1106.
                if (loadingView != null) {
                    loadingView.showFailedByCode(code);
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

            @Override
            public void onOtherRet(BaseEntity<List<PaiFriendRecommendEntity.PaiFriendRecommendData>> entity, int ret) {
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // The same handling as onFail, but the error shown comes from the response's own
                // ret code.
                if (loadingView != null) {
                    loadingView.showFailedByCode(entity.getRet());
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

            @Override
            public void onAfter() {
                // Restores the flag cleared at the start of loadData, which lets the scroll
                // listener trigger loads again.
                hasMore = true;
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Builds the spinner dialog on the first call and reuses it afterwards. Records the start
     * time, then fetches the greeting options for userId. A non-empty result is shown in a
     * PaiGreetDialog created once with TAG; a null or empty one shows a toast.
     */
    public final void sendHi(final int userId) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("正在加载中...");
        }

        lastRequestTime = System.currentTimeMillis();
        if (progressDialog != null) {
            progressDialog.show();
        }
        ApiClient.create(PaiMeetApi.class).fetchHiList(userId)
                .enqueue(new QfCallback<BaseEntity<List<PaiHiEntity.PaiHiData>>>() {
                    @Override
                    public void onSuc(final BaseEntity<List<PaiHiEntity.PaiHiData>> entity) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        if (entity.getData() != null && entity.getData().size() > 0) {
                            if (imHelper == null) {
                                // The TAG passed here is the same value onEvent compares against.
                                imHelper = new PaiGreetDialog(context, TAG);
                            }

                            // Both sides of the 1000 ms check dismiss the spinner and show the
                            // dialog with the same items.
                            if (System.currentTimeMillis() - lastRequestTime < 1000) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                imHelper.showWithItems(userId, entity.getData());
                            } else {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                imHelper.showWithItems(userId, entity.getData());
                            }
                        } else {
                            Toast.makeText(context, "获取失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<List<PaiHiEntity.PaiHiData>>> call, Throwable error, int code) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onOtherRet(BaseEntity<List<PaiHiEntity.PaiHiData>> entity, int ret) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onAfter() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }


    /**
     * Sends the chosen greetId to the user goddessId. On success, the returned chat data goes to
     * ChatMessageHelper and a toast confirms; the failure callbacks do nothing, so a failed
     * greeting gives no feedback.
     */
    public final void sendGreeting(int goddessId, int greetId) {
        ApiClient.create(PaiMeetApi.class).sayHi(goddessId, greetId).enqueue(new QfCallback<BaseEntity<PaiChatEntity.PaiChatData>>() {
            @Override
            public void onSuc(BaseEntity<PaiChatEntity.PaiChatData> entity) {
                ChatMessageHelper.sendSayHiMessage(entity.getData());
                Toast.makeText(context, "打招呼成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAfter() {
            }

            @Override
            public void onFail(Call<BaseEntity<PaiChatEntity.PaiChatData>> call, Throwable error, int code) {
            }

            @Override
            public void onOtherRet(BaseEntity<PaiChatEntity.PaiChatData> entity, int ret) {
            }
        });
    }

    public void scrollToTopAndRefresh() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
            // The guard stops repeated calls while the spinner is already showing from queuing
            // more delayed loads.
            if (!swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
                // Sets the refresh spinner first and loads one second later; page and refreshing
                // are reset so the load starts again from the first page.
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        refreshing = true;
                        loadData();
                    }
                }, 1000);
            }
        }
    }

    /**
     * Same as scrollToTopAndRefresh, but with an animated scroll; the reload still starts 1000 ms
     * after the spinner appears, and lastUpdatedAt is not reset.
     */
    public void smoothScrollToTopAndRefresh() {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
            if (!swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        refreshing = true;
                        loadData();
                    }
                }, 1000);
            }
        }
    }

}
