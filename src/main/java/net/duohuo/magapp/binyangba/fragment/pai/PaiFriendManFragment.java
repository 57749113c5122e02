/*
 * Shows a two-column grid of recommended users, loaded page by page from PaiMeetApi, and lets a
 * logged-in user pick a greeting and send it to one of them. Loading starts in initViews and is
 * repeated by swipe refresh, by scrolling to the last item, by the two scroll-to-top methods and
 * by a ScrollOffsetHolder event. All of these go through loadRecommendations, which shares the
 * page, refreshing and hasMore fields with its callers. recommendList is the same list instance
 * handed to the adapter, so new rows appear by appending to it and notifying the adapter. A
 * greeting takes three steps: FragmentHandler receives a message, sendHi fetches candidate phrases
 * and opens PaiGreetDialog, and an ImageDecoder event carrying TAG leads to sendGreeting.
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
import app.event.ScrollOffsetHolder;
import app.event.pai.ImageDecoder;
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

public class PaiFriendManFragment extends BaseLazyFragment
{
    /**
     * Passed to PaiGreetDialog and compared with each ImageDecoder event's tag, so only events
     * carrying this value lead to a greeting being sent from this fragment.
     */
    public static final String TAG = PaiFriendManFragment.class.getSimpleName();

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * Built in initViews over recommendList and given handler, the channel for greeting requests
     * coming back to this fragment.
     */
    public PaiFriendGoddessAdapter adapter;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    public GridLayoutManager layoutManager;

    /**
     * Created with the fragment itself and handed to the adapter; a message with what 0 and the
     * target user id in arg1 starts a greeting.
     */
    public FragmentHandler handler = new FragmentHandler(this);
    public PaiGreetDialog manager; //招呼弹窗
    /**
     * Same instance the adapter reads, so it must exist before the adapter is built in initViews.
     */
    public List<PaiFriendRecommendEntity.PaiFriendRecommendData> recommendList; //推荐列表数据集合

    /**
     * Next page to request; advanced only after a non-empty response and reset to 1 by every
     * refresh path.
     */
    public int page = 1; //起始页码
    /**
     * Set just before the greeting list request and used to tell whether the response came back
     * within 1000 ms.
     */
    public long lastRequestTime;
    /**
     * Created lazily on the first sendHi and reused after that.
     */
    public ProgressDialog progressDialog;
    /**
     * Cleared when a request starts and set again in onAfter, so the scroll listener will not
     * start a second page load while one is pending.
     */
    public boolean hasMore = true; //当前是否可以加载下一页
    /**
     * When true, the next non-empty response replaces the list contents instead of appending to
     * them, and the flag is then cleared.
     */
    public boolean refreshing;
    /**
     * Holds getUpdated_at of the last item of the latest non-empty page; swipe refresh resets it
     * to 0.
     */
    public int lastUpdatedAt;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pai_friend_goddess;
    }

    @Override
    public void registerBus() {
        // Paired with the unregister call in onDestroy.
        MyApplication.getBus().register(this);
    }

    @Override
    public void initViews() {
        if (loadingView != null) {
            loadingView.showLoadingWithTitle(false);
        }

        // Must be created before the adapter below, which keeps this same list.
        recommendList = new ArrayList<>();
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);

        adapter = new PaiFriendGoddessAdapter(context, recommendList, handler);
        // Two columns: ordinary items take one span each, so two sit side by side.
        layoutManager = new GridLayoutManager(context, 2);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 类型为3的条目（加载更多）占满整行
                return (adapter.getItemViewType(position) == 3) ? 2 : 1;
            }
        });

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        setupListeners();

        // Requests page 1 while the loading view set above is showing.
        loadRecommendations();
    }

    //事件监听器
    public final void setupListeners() {
        //swipeRefreshLayout回调函数
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 with refreshing set makes the response replace the list rather than
                // append to it.
                refreshing = true;
                page = 1;
                lastUpdatedAt = 0;
                loadRecommendations();
            }
        });

        //滚动监听器
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every onScrolled call, so the idle check below sees the position where
            // scrolling stopped.
            public int lastVisiblePosition;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Checked only when scrolling settles; with getItemCount() of 21, a load starts
                // once position 20 is the last visible one, and hasMore keeps it from firing again
                // while a load is in flight.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    //最后一个可见item的位置 + 1 == adapter的数据数量
                    if (hasMore) {
                        adapter.setFooterState(1103);
                        loadRecommendations();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //最后一个可见的条目的位置
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    public final void loadRecommendations() {
        // Cleared here and restored in onAfter.
        hasMore = false;

        // The page argument comes from the field; the other two arguments are fixed.
        ApiClient.create(PaiMeetApi.class)
            .fetchMeetList(page, 1, 0)
            .enqueue(new QfCallback<BaseEntity<List<PaiFriendRecommendEntity.PaiFriendRecommendData>>>()
            {
                @Override
                public void onSuc(BaseEntity<List<PaiFriendRecommendEntity.PaiFriendRecommendData>> entity)
                {
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
                    {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    if (loadingView != null)
                    {
                        loadingView.hideAll();
                    }

                    // A null or empty page leaves page unchanged, so the same page number is
                    // requested on the next load, and the footer gets state 1105.
                    if (entity.getData() != null && entity.getData().size() > 0) {
                        if (recommendList == null) {
                            recommendList = new ArrayList<>();
                        } else if (refreshing) {
                            recommendList.clear();
                            refreshing = false;
                        }

                        // Example: page 1 returns 10 items, they are appended, page becomes 2 and
                        // lastUpdatedAt takes the tenth item's getUpdated_at.
                        recommendList.addAll(entity.getData());
                        if (adapter != null)
                        {
                            adapter.notifyDataSetChanged();
                            adapter.setFooterState(1104);
                        }
                        lastUpdatedAt = entity.getData().get(entity.getData().size() - 1).getUpdated_at();
                        page++;
                    }
                    else
                    {
                        adapter.setFooterState(1105);
                    }
                }

                //加载失败，重新加载
                @Override
                public void onFail(Call<BaseEntity<List<PaiFriendRecommendEntity.PaiFriendRecommendData>>> call, Throwable t, int errorType)
                {
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    if (loadingView != null)
                    {
                        // With a loading view, the failure is shown full-screen by error type and
                        // tapping it retries the same page; without one, only the list footer
                        // changes.
                        loadingView.showFailedByCode(errorType);
                        loadingView.setOnFailedClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                loadRecommendations();
                            }
                        });
                    }
                    else
                    {
                        adapter.setFooterState(1106);
                    }
                }

                //应答阶段其他错误 提示用户
                @Override
                public void onOtherRet(BaseEntity<List<PaiFriendRecommendEntity.PaiFriendRecommendData>> entity, int what)
                {
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    if (loadingView != null)
                    {
                        // Same handling as onFail, but the code shown is the server's ret value
                        // from the response.
                        loadingView.showFailedByCode(entity.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                loadRecommendations();
                            }
                        });
                    }
                    else
                    {
                        adapter.setFooterState(1106);
                    }
                }

                @Override
                public void onAfter()
                {
                    // Re-enables scroll-triggered loading for the next page.
                    hasMore = true;

                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
                    {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
    }

    /**
     * 点击“招呼”按钮之后，弹窗显示
     */
    public final void sendHi(final int userId) {
        // The dialog is built once and reused across greetings.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); //环形风格
            progressDialog.setMessage("正在加载中...");
        }
        // Taken before the request is sent; onSuc measures the response time against it.
        lastRequestTime = System.currentTimeMillis();
        if (progressDialog != null) {
            progressDialog.show();
        }

        //异步查询聊天Hi列表：
        ApiClient.create(PaiMeetApi.class)
            .fetchHiList(userId)
            .enqueue(new QfCallback<BaseEntity<List<PaiHiEntity.PaiHiData>>>()
            {
                @Override
                public void onSuc(BaseEntity<List<PaiHiEntity.PaiHiData>> entity)
                {
                    // Null or empty phrase list: a toast is shown and no greeting dialog opens.
                    if (!(entity.getData() != null && entity.getData().size() > 0)) {
                        Toast.makeText(context, "获取失败", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Created once and given TAG, the value that onEvent(ImageDecoder) later
                    // checks.
                    if (manager == null) {
                        manager = new PaiGreetDialog(context, TAG);
                    }
                    // A fast response is held back 200 ms before the spinner is dismissed and the
                    // dialog opens; a reply 300 ms after the request waits 200 ms, while one after
                    // 1500 ms opens at once. new Handler() here uses the looper of the thread
                    // running this callback.
                    if (System.currentTimeMillis() - lastRequestTime < 1000) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                manager.showWithItems(userId, entity.getData());
                            }
                        }, 200);
                    }else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        manager.showWithItems(userId, entity.getData());
                    }
                }

                @Override
                public void onFail(Call<BaseEntity<List<PaiHiEntity.PaiHiData>>> call, Throwable t, int errorType)
                {
                }

                @Override
                public void onOtherRet(BaseEntity<List<PaiHiEntity.PaiHiData>> entity, int what)
                {
                    switch (what)
                    {
                        case 1560:
                            break;
                        case 1561:
                            break;
                    }
                }

                @Override
                public void onAfter()
                {
                    // Dismisses the spinner if it is still showing; the delayed runnable in onSuc
                    // checks isShowing too, so the spinner is never dismissed twice.
                    if (progressDialog != null && progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
                    }
                }
            });
    }

    /**
     * 当弹窗选择招呼语句之后, 发送该语句
     */
    public void onEvent(ImageDecoder holder) {
        // Any showing greeting dialog is closed first, even when the event's tag belongs to
        // another screen.
        if (manager != null && manager.isShowing()) {
            manager.dismiss();
        }
        if (!holder.getTag().equals(TAG)) {
            return;
        }
        // The user id and phrase id come from the event, not from fields of this fragment.
        sendGreeting(holder.getUserId(), holder.getMsgId());
    }

    /**
     * 将弹窗中选择的招呼语句发送给对方
     * @param userId 对方用户id
     * @param msgId 招呼语句id
     */
    public final void sendGreeting(int userId, int msgId) {
        //异步发送打招呼消息
        ApiClient.create(PaiMeetApi.class)
            .sayHi(userId, msgId)
            .enqueue(new QfCallback<BaseEntity<PaiChatEntity.PaiChatData>>()
            {
                @Override
                public void onSuc(BaseEntity<PaiChatEntity.PaiChatData> entity)
                {
                    // The returned chat data is handed to ChatMessageHelper before the success
                    // toast; the other callbacks below do nothing.
                    ChatMessageHelper.sendSayHiMessage(entity.getData());
                    Toast.makeText(context, "打招呼成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFail(Call<BaseEntity<PaiChatEntity.PaiChatData>> call, Throwable t, int errorType)
                {

                }

                @Override
                public void onOtherRet(BaseEntity<PaiChatEntity.PaiChatData> entity, int what)
                {

                }

                @Override
                public void onAfter()
                {

                }
            });
    }

    public void onEvent(ScrollOffsetHolder holder) {
        // Same reload as swipe refresh, triggered by a bus event, except that lastUpdatedAt is
        // left as it is.
        page = 1;
        refreshing = true;
        loadRecommendations();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Detaching the adapter and unregistering from the bus stop further adapter and event
        // callbacks into this destroyed fragment.
        recyclerView.setAdapter(null);
        MyApplication.getBus().unregister(this);
    }

    /**
     * Inner class, so it calls the fragment's methods directly; it is handed to the adapter in
     * initViews.
     */
    public class FragmentHandler extends Handler {
        public WeakReference<PaiFriendManFragment> fragmentRef;

        public FragmentHandler(PaiFriendManFragment fragment) {
            fragmentRef = new WeakReference<PaiFriendManFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragmentRef == null) {
                return;
            }
            switch (msg.what) {
                case 1103: //上拉加载更多
                    loadRecommendations();
                    break;
                case 0: //点击招呼按钮
                    // Logged-out users are sent to LoginActivity instead of the greeting flow;
                    // arg1 carries the target user id.
                    if (UserSession.getInstance().isLoggedIn()) {
                        int userId = msg.arg1;
                        sendHi(userId);
                    }else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        startActivity(intent);
                    }
                    break;
            }
        }
    }

    /**
     * Animated scroll to the top, then a page-1 reload after 1000 ms that replaces the list; if a
     * refresh spinner is already showing, nothing more happens, so repeated calls do not queue
     * extra loads.
     */
    public void smoothScrollToTopAndRefresh() {
        if(recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
            if (!swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        refreshing = true;
                        loadRecommendations();
                    }
                }, 1000);
            }
        }
    }

    /**
     * Same as smoothScrollToTopAndRefresh, but the list jumps to the top without animation.
     */
    public void jumpToTopAndRefresh() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
            if (!swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        refreshing = true;
                        loadRecommendations();
                    }
                }, 1000);
            }
        }
    }
}
