/*
 * Shows a paged list of wallet transaction records and lets the user open a detail web page whose
 * address comes from the server. initData builds the list, marks a fixed chat conversation as
 * read, and starts the first getData request. getData pages through the records with lastId as the
 * cursor and passes each response to handleEntity, which fills the adapter and moves the cursor. A
 * pull-to-refresh resets the cursor to 0 to reload from the top, and scrolling to the bottom, or a
 * message from the adapter through WalletDetailHandler, fetches the next page. firstLoad decides
 * whether loading and errors use the full-screen loading view or the list footer.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import app.api.UserApi;
import app.network.ApiCallback;
import app.chat.AppChatManager;
import app.home.factory.ConfirmDialog;
import app.util.ActivityLauncher;
import app.util.StringUtils;
import com.squareup.okhttp.Request;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.adapter.WalletDetailAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.entity.chat.WalletEntity;
import net.duohuo.magapp.binyangba.wedgit.LoadingView;

/**
 * 钱包流水详情
 */

public class WalletDetailActivity extends BaseActivity {

    @BindView(R.id.rl_clean)
    public RelativeLayout rl_clean;
    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.tool_bar)
    public Toolbar toolbar;

    public WalletDetailAdapter adapter;
    /**
     * The same list instance is handed to the adapter in setupViews.
     */
    public List<WalletEntity.WalletDetailData.WalletMessageData> messages;
    public LinearLayoutManager layoutManager;
    public UserApi<WalletEntity> walletApi;
    public ConfirmDialog dialog;
    /**
     * Given to the adapter, so the footer can ask for another page by sending a message whose what
     * is FootView_GET_DATA_AGAIN.
     */
    public WalletDetailHandler handler = new WalletDetailHandler(this);

    /**
     * Cleared only after the first response with ret 0, so until then failures stay on the
     * full-screen loading view.
     */
    public boolean firstLoad = true;
    /**
     * Paging cursor: 0 asks for the first page, otherwise the id of the last record already shown.
     */
    public int lastId = 0;
    /**
     * Set to false while a request is in flight and back to true when it ends, so reaching the
     * bottom does not start a second request during a load.
     */
    public boolean hasMore = true;
    /**
     * Filled from each successful response; until then the clean button only shows an error toast.
     */
    public String detailUrl = "";
    public static final int FootView_GET_DATA_AGAIN = 1103;    //重新加载数据的标示

    @Override
    public void initData(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, or the bound views cannot be found.
        setContentView(R.layout.activity_wallet_detail);
        ButterKnife.bind(this);
        setSlideBack();
        String className = this.getLocalClassName();
        messages = new ArrayList<>();
        walletApi = new UserApi<>();
        setupViews();
        // Marks every message in this conversation as read and then tells the notifier, so unread
        // counts elsewhere can refresh.
        EMClient.getInstance().chatManager()
                .getConversation("quadalio_gold_pocket", EMConversation.EMConversationType.Chat, true)
                .markAllMessagesAsRead();
        AppChatManager.getInstance().getNotifier().notifyChanged();
        getData();
    }

    @Override
    public void initViews() {

    }

    public void setupViews() {
        toolbar.setContentInsetsAbsolute(0, 0);
        dialog = new ConfirmDialog(this, R.style.DialogTheme);
        // The adapter gets the shared messages list and the handler, so it can trigger getData
        // itself.
        adapter = new WalletDetailAdapter(this, messages, handler);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true); //平滑滑动
        recyclerView.setNestedScrollingEnabled(false);  //禁用recyclerview的嵌套滚动
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        initListener();
    }

    public void onReload() {

    }

    public void initListener() {
        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A nonzero lastId means at least one page of records has been loaded.
                if (lastId != 0) {
                    onReload();
                } else {
                    Toast.makeText(WalletDetailActivity.this, "列表为空", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //初始化ID为0,下拉刷新
                resetLastId();
                getData();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Kept up to date by onScrolled, so onScrollStateChanged can test it once scrolling
            // stops.
            public int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //停止滚动
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //如果最后一条可见索引 + 1 == adapter的全部数据，说明到底了
                    if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                        // Skipped while a request is already running.
                        if (hasMore) {
                            adapter.setFooterState(FootView_GET_DATA_AGAIN);
                            getData();
                        }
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

    public void resetLastId() {
        lastId = 0;
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    @OnClick({R.id.rl_finish, R.id.rl_clean})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.rl_clean:
                // Opens the detail page in a new task only once a response has supplied its
                // address.
                if (!StringUtils.isEmpty(detailUrl)) {
                    ActivityLauncher.openUrlInNewTask(context, detailUrl, null);
                } else {
                    Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the references once the screen is destroyed; the handler also stops on its own
        // once the activity is finishing.
        layoutManager = null;
        handler = null;
        walletApi = null;
        recyclerView.setAdapter(null);
    }


    /**
     * 获取钱包流水
     */
    public void getData() {
        // The cursor is sent as a string, "0" for the first page.
        walletApi.loadMore("" + lastId, new ApiCallback<WalletEntity>() {
            @Override
            public void onSuccess(WalletEntity walletEntity) {
                super.onSuccess(walletEntity);
                handleEntity(walletEntity);
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                // Before the first successful load the whole screen shows the failure, and tapping
                // it retries; later failures only change the footer.
                if (firstLoad) {
                    loadingView.showFailedByCode(errorCode);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getData();
                        }
                    });
                } else {
                    adapter.setFooterState(1106);
                }
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                try {
                    // Runs before the request is sent and blocks more scroll-triggered loads until
                    // onAfter.
                    hasMore = false;
                    if (firstLoad)
                        loadingView.showLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                try {
                    // Runs when the request ends, whether it worked or not, so paging and the
                    // refresh spinner are always released.
                    hasMore = true;
                    if (swiperefreshlayout != null && swiperefreshlayout.isRefreshing())
                        swiperefreshlayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 处理钱包流水
     */
    public void handleEntity(WalletEntity entity) {
        try {
            // A nonzero ret is a server-side failure and gets the same on-screen handling as a
            // network error in getData.
            if (entity.getRet() != 0) {
                if (firstLoad) {
                    loadingView.showFailedByCode(entity.getRet());
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getData();
                        }
                    });
                } else {
                    adapter.setFooterState(1106);
                }
            } else {
                if (firstLoad) {
                    loadingView.hideAll();
                    firstLoad = false;
                }
                // Taken from each successful page, so the detail link follows the latest response.
                detailUrl = entity.getData().getDetail_url();
                String data = "url" + detailUrl;
                if (entity.getData().getList().size() != 0) {
                    // A cursor of 0 means a first load or a refresh, so the old rows are replaced
                    // rather than appended.
                    if (lastId == 0) {
                        adapter.clear();
                        adapter.addMessages(entity.getData().getList());
                        // The new cursor is the id of the last record in the page; for ids 50 down
                        // to 41, the next request sends "41".
                        lastId = entity.getData().getList().get(entity.getData().getList().size() - 1).getId();
                    } else {
                        adapter.addMessages(entity.getData().getList());
                        lastId = entity.getData().getList().get(entity.getData().getList().size() - 1).getId();
                    }
                    adapter.setFooterState(1104);
                } else {
                    // An empty page ends paging in the footer; the empty-state view appears only
                    // if nothing has been shown at all.
                    adapter.setFooterState(1105);
                    if (adapter.getItemCount() == 0) {
                        loadingView.showEmptyResourceWithFlag(R.mipmap.icon_empty, "文章被打赏，或邀请好友成功，\n" +
                                "都会在这里收到消息哦", true);
                    } else if (adapter.getItemCount() == 1) {
                        // A single item of view type 1203 also counts as an empty list, so the
                        // empty-state view is shown.
                        if (adapter.getItemViewType(0) == 1203) {
                            loadingView.showEmptyResourceWithFlag(R.mipmap.icon_empty, "文章被打赏，或邀请好友成功，\n" +
                                    "都会在这里收到消息哦", true);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Holds the activity weakly so queued messages do not keep a closed screen in memory.
     */
    public class WalletDetailHandler extends Handler {
        public WeakReference<WalletDetailActivity> activityRef;

        public WalletDetailHandler(WalletDetailActivity walletDetailActivity) {
            activityRef = new WeakReference<>(walletDetailActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = activityRef.get();
            // Once the activity is gone or finishing, every pending message is dropped and nothing
            // is loaded.
            if (activity == null || activity.isFinishing()) {
                removeCallbacksAndMessages(null);
                return;
            }
            if (msg.what == FootView_GET_DATA_AGAIN) {
                getData();
            }
        }
    }
}
