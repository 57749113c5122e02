/*
 * Shows the signed-in user's chat conversations, newest first, and seeds local notice
 * conversations (comments, likes, wallet, daily hot topic, @-mentions, and a welcome from the
 * admin account) when they are missing. Setup fills the list and registers a connection listener.
 * On connect, one handler chain runs in order: refreshAfterConnect, then checkConversationFlags
 * after one second, then sendLocalNotifications. The has*Message flags carry what that scan found
 * into the seeding step. Bus events, pull-to-refresh, resume and unhide re-run
 * loadConversationList and push its result into the adapter.
 */
package net.duohuo.magapp.binyangba.fragment.chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.qianfanyun.skinlibrary.ConfigProvider;
import com.qianfanyun.skinlibrary.bean.config.Chat;
import com.qianfanyun.skinlibrary.bean.config.Global_icon;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import app.account.UserSession;
import app.network.ApiClient;
import app.util.Logger;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import app.api.UserApi;
import app.api2.ChatGroupApi;
import app.contacts.ContactPair;
import app.contacts.ContactStatus;
import app.event.EndMarkerItem;
import app.event.ScrollOffsetHolder;
import app.home.factory.ConfirmDialog;
import app.profile.TagBadge;
import app.util.AppSettingsManager;
import app.util.AppUtils;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.ChatActivity;
import net.duohuo.magapp.binyangba.base.BaseFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.fragment.chat.adapter.ChatAllHistoryFragmentAdapter;

import retrofit2.Call;

/**
 * 聊天记录fragment
 *
 */
public class ChatAllHistoryFragment extends BaseFragment {

    @BindView(R.id.fragment_chat)
    public RelativeLayout fragment_Chat;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Holds the list currently shown; checkConversationFlags scans its conversations to decide
     * which notices already exist, and onResume uses its item count to decide whether to reseed.
     */
    public ChatAllHistoryFragmentAdapter adapter;
    public UserApi<String> tempHolder;

    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayout swiperefreshlayout;

    @BindView(R.id.error_item)
    public LinearLayout errorItemContainer;
    @BindView(R.id.tv_connect_errormsg)
    public TextView tv_connect_errormsg;

    /**
     * Set only by connectionListener; onResume refreshes and may reseed notices only while this is
     * true.
     */
    public boolean isConnected = false;

    /**
     * Each flag records that a notice conversation of that kind exists. checkConversationFlags
     * sets them, sendLocalNotifications reads them to skip existing notices, and onResume and the
     * ScrollOffsetHolder event reset them all to false to force a rescan.
     */
    public boolean hasKefuMessage = false;
    public boolean hasReplyMessage = false;
    public boolean hasLikeMessage = false;
    public boolean hasGoldMessage = false;
    public boolean hasTodayHotMessage = false;
    public boolean hasAtMeMessage = false;
    /**
     * Display name of the daily hot topic notice found by the last scan, read from the message's
     * "from" attribute; sendLocalNotifications recreates that conversation when the configured
     * name differs.
     */
    public String todayHotName = "";

    /**
     * Starts true and becomes false when the user is not logged in at setup and at the end of
     * every sendLocalNotifications run; onResume only re-checks notices once it is false.
     */
    public boolean needSendMessages = true;

    /**
     * Set when the SDK reports one of the disconnect codes listed in onDisconnected; it suppresses
     * the refresh on unhide and is written into the saved state.
     */
    public boolean isConflict;

    public boolean isHidden;

    /**
     * Kept so scrollToTopAndRefresh can read the first visible position.
     */
    public LinearLayoutManager layoutManager;

    /**
     * Every UI step the connection listener and bus events trigger goes through this handler, so
     * the work runs on the looper of the thread that built the fragment. The numbered cases form
     * the chain 1 → 1000 → 1001, and 1300 is a plain list refresh.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    onConnectionLost();
                    break;
                case 1:
                    refreshAfterConnect();
                    break;
                // Posted with a one-second delay, and callers first check hasMessages(1000), so
                // repeated triggers collapse into one pending scan.
                case 1000:
                    checkConversationFlags();
                    break;
                case 1001:
                    sendLocalNotifications();
                    // Ends the loading indicator that refreshAfterConnect or onResume showed
                    // before the scan.
                    loadingView.dismissLoadingView();
                    break;
                case 1234:
                    sendKefuRequest();
                    break;
                case 1300:
                    refreshConversations();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Registered in initRecyclerAndRefresh and removed in onDestroy. It only updates flags and
     * posts handler messages, and does no view work itself.
     */
    public EMConnectionListener connectionListener = new EMConnectionListener() {

        @Override
        public void onDisconnected(int error) {
            isConnected = false;
            // These five codes set isConflict and skip the disconnect UI update; the log labels
            // them as user-removed or connection conflict. Any other code posts message 0 to
            // onConnectionLost.
            if (error == 207 || error == 206 || error == 305
                    || error == 216 || error == 217) {
                isConflict = true;
                Logger.log("onDisconnected", "error == EMError.USER_REMOVED || error == EMError.CONNECTION_CONFLICT");
            } else {

                handler.sendEmptyMessage(0);
                Logger.log("sendEmptyHXMessage", "onDisconnected");
            }
        }

        @Override
        public void onConnected() {
            isConnected = true;
            // Message 1 starts the refresh, scan and seed chain through refreshAfterConnect.
            handler.sendEmptyMessage(1);

            Logger.log("sendEmptyHXMessage", "onConnected");
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat_history;
    }

    @Override
    public void init() {
        if (loadingView != null) {
            loadingView.showLoadingWithTitle(false);
        }
        // Runs after the loading view is shown; onConnectionLost or the 1001 step later dismisses
        // it.
        initRecyclerAndRefresh();
    }

    /**
     * Falls back to the admin id from string resources when the settings hold 0. For example,
     * admin uid 0 gives the resource id, and 52 gives "52". checkConversationFlags matches
     * conversation user names against this.
     */
    public final String getChatUid() {
        int uid = AppSettingsManager.getInstance().getAdminUid();
        return uid == 0 ? AppUtils.getStringResource(R.string.hxadmin_uid) : String.valueOf(uid);
    }

    public final void initRecyclerAndRefresh() {
        try {
            swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                    android.R.color.holo_orange_light, android.R.color.holo_red_light);

            swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    // The one-second delay keeps the spinner visible before the list reloads and
                    // the spinner is turned off.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            refreshConversations();
                            swiperefreshlayout.setRefreshing(false);
                        }
                    }, 1000);

                }
            });
            // Registration is what lets the onEvent methods below receive bus events; onDestroy
            // unregisters.
            MyApplication.getBus().register(this);
            recyclerView.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter = new ChatAllHistoryFragmentAdapter(context);
            recyclerView.setAdapter(adapter);


            // A logged-out user sees no list, and needSendMessages is cleared, so onResume takes
            // its reseed path only if a later login makes isLoggedIn true.
            if (UserSession.getInstance().isLoggedIn()) {
                adapter.updateConversations(loadConversationList());
                swiperefreshlayout.setVisibility(View.VISIBLE);
            } else {

                swiperefreshlayout.setVisibility(View.GONE);
                needSendMessages = false;
            }

            // Added last, so the adapter exists before any connect callback can lead to a refresh
            // or scan.
            EMClient.getInstance().addConnectionListener(connectionListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides whether the admin conversation has any messages, in memory or in the local store. If
     * the configured admin id differs from the resource id, the conversation under the resource id
     * is cleared first. Both lookups pass true, so they create an empty conversation if none
     * exists.
     */
    public boolean hasConversationMessages() {
        int uid = AppSettingsManager.getInstance().getAdminUid();
        try {
            if (!String.valueOf(uid).equals(AppUtils.getStringResource(R.string.hxadmin_uid))) {
                EMConversation defaultAdminConversation = EMClient.getInstance().chatManager().getConversation(AppUtils.getStringResource(R.string.hxadmin_uid), EMConversation.EMConversationType.Chat, true);
                defaultAdminConversation.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same fallback rule as getChatUid.
        String chatUid = uid == 0 ? AppUtils.getStringResource(R.string.hxadmin_uid) : String.valueOf(uid);
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(chatUid, EMConversation.EMConversationType.Chat, true);
        List<EMMessage> msgList = conversation.getAllMessages();
        int messageCount = msgList != null ? msgList.size() : 0;

        if (messageCount > 0) {
            return true;
        } else if (messageCount < conversation.getAllMsgCount() && messageCount < 10) {
            String msgId = null;
            if (msgList != null && msgList.size() > 0) {
                msgId = msgList.get(0).getMsgId();
            }
            conversation.loadMoreMsgFromDB(msgId, 10 - messageCount);
        }

        // getAllMsgCount counts stored messages, so a conversation with history that was not yet
        // loaded still counts as non-empty.
        if (conversation.getAllMsgCount() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 获取所有会话
     */
    public List<EMConversation> loadConversationList() {
        // The loop synchronizes on the map while iterating it. Conversations with no messages in
        // memory are dropped, and each remaining one is paired with its last message time as the
        // sort key.
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        // 过滤掉messages seize为0的conversation
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        try {
            // A failed sort is logged and the unsorted order is kept instead of losing the list.
            sortConversations(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;
    }

    /**
     * Runs on handler message 1 after a connect. It restores the list views, reloads
     * conversations, then schedules the flag scan one second later unless one is already pending.
     */
    public void refreshAfterConnect() {
        try {
            loadingView.showLoadingWithTitle(false);
            errorItemContainer.setVisibility(View.GONE);
            swiperefreshlayout.setVisibility(View.VISIBLE);
            refreshConversations();
            if (!handler.hasMessages(1000)) {
                handler.sendEmptyMessageDelayed(1000, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides the list only for a logged-out user; a logged-in user keeps the last loaded
     * conversations while disconnected.
     */
    public void onConnectionLost() {
        try {
            Logger.log("onConnectionDisconnected", "执行了onConnectionDisconnected");
            if (!UserSession.getInstance().isLoggedIn() && swiperefreshlayout != null) {
                swiperefreshlayout.setVisibility(View.GONE);
            }
            loadingView.dismissLoadingView();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 刷新页面
    public void refreshConversations() {
        try {
            if (UserSession.getInstance().isLoggedIn()) {
                Logger.log("ChatAllHistoryFragment", "执行了refresh");
                if (adapter != null) {
                    final List<EMConversation> list = loadConversationList();
                    adapter.updateConversations(list);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void scrollToTopAndRefresh() {
        if (recyclerView != null) {

            // From far down the list it jumps to position 20 first, so the smooth scroll to the
            // top animates over at most 20 rows.
            if (layoutManager.findFirstVisibleItemPosition() > 20) {
                recyclerView.scrollToPosition(20);
            }
            recyclerView.smoothScrollToPosition(0);
            // Skips the reload if a refresh is already showing, so a repeat tap during the
            // one-second delay does not queue a second one.
            if (swiperefreshlayout != null && !swiperefreshlayout.isRefreshing()) {
                swiperefreshlayout.setRefreshing(true);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        refreshConversations();
                        swiperefreshlayout.setRefreshing(false);
                    }
                }, 1000);

            }

        }
    }

    /**
     * Returns early when the current user is the admin. Otherwise it asks the server to send the
     * welcome message through the welcomeSite call. Every callback is empty, so the result does
     * not affect the UI.
     */
    public final void sendKefuRequest() {
        if (UserSession.getInstance().getUserId() == AppSettingsManager.getInstance().getAdminUid()) {
            return;
        }
        if (tempHolder == null) {
            tempHolder = new UserApi<String>();
        }
        // Replaces the literal placeholder text in the message template with the app's name.
        String local_message = AppUtils.getStringResource(R.string.hxadmin_message).replace("青石镇", getResources().getString(R.string.app_name));

        ApiClient.create(ChatGroupApi.class).welcomeSite().enqueue(new QfCallback<BaseEntity<Void>>() {
            @Override
            public void onAfter() {

            }

            @Override
            public void onOtherRet(BaseEntity<Void> jsonObject, int ret) {
            }

            @Override
            public void onFail(Call<BaseEntity<Void>> call, Throwable t, int type) {

            }

            @Override
            public void onSuc(BaseEntity<Void> data) {

            }
        });
    }

    /**
     * Saves a locally created received message for each notice kind whose flag is false, which
     * creates that conversation in the SDK store. It depends on checkConversationFlags having set
     * the flags just before. needSendMessages is cleared afterwards even if an exception cut the
     * run short.
     */
    public final void sendLocalNotifications() {
        try {
            Logger.log("sendEmptyHXMessage", "执行了sendEmptyHXMessage");
            if (UserSession.getInstance().isLoggedIn()) {
                if (!hasKefuMessage) {
                    // A missing admin history triggers the server welcome request. The flag is set
                    // either way, so this check runs once per scan.
                    if (!hasConversationMessages()) {
                        Logger.log("sendEmptyHXMessage", "hasKeFu");
                        sendKefuRequest();
                    }
                    hasKefuMessage = true;
                }

                if (!hasReplyMessage) {
                    Logger.log("sendEmptyHXMessage", "hasReply");
                    EMClient.getInstance().chatManager()
                            .saveMessage(createNoticeMessage("comment", "评论通知", "http://pic.sample-forum.example/attachment/upload/small/46/1685246.jpg", "点击查看别人给你的评论哦", false));
                }

                if (!hasLikeMessage) {
                    Logger.log("sendEmptyHXMessage", "hasLike");
                    EMClient.getInstance().chatManager()
                            .saveMessage(createNoticeMessage("like", "点赞通知", "http://pic.sample-forum.example/attachment/upload/small/46/1685246.jpg", "点击查看别人给你的赞哦", false));
                }

                if (!hasGoldMessage) {
                    Logger.log("sendEmptyHXMessage", "hasGold");
                    EMClient.getInstance().chatManager()
                            .saveMessage(createNoticeMessage("quadalio_wallet_notice", "钱包通知", "http://image.sample-forum.example/gold_pocket.png",
                                    "点击查看记录", false));
                }

                // This local variable shadows the field; the comparison below reads the field,
                // which holds the name from the last scan.
                String todayHotName = ConfigHelper.getTodayHotName(context);
                Global_icon global_icon = ConfigProvider.getInstance(context).getConfig().getOther_setting().getGlobal_icon();
                // The hot topic notice is on by default and is turned off only when the config
                // holds a chat section whose open_today_hot is false.
                boolean open_today_hot = true;
                if (global_icon != null) {
                    Chat chat = global_icon.getChat();
                    if (chat != null) {
                        open_today_hot = chat.getOpen_today_hot();

                    }
                }
                if (open_today_hot) {
                    if (!hasTodayHotMessage) {
                        Logger.log("sendEmptyHXMessage", "hasTodayHot");
                        EMClient.getInstance().chatManager().saveMessage(
                                createNoticeMessage("quadalio_daily_topic", todayHotName, "http://image.sample-forum.example/gold_pocket.png", "点击查看最新热点", false));
                    } else {
                        // When the configured name has changed, the old conversation is deleted
                        // and rebuilt with the new name, and message 1300 reloads the list so the
                        // new title shows.
                        if (!this.todayHotName.equals(todayHotName)) {
                            EMClient.getInstance().chatManager().deleteConversation("quadalio_daily_topic", true);
                            EMClient.getInstance().chatManager().saveMessage(
                                    createNoticeMessage("quadalio_daily_topic", todayHotName, "http://image.sample-forum.example/gold_pocket.png", "点击查看最新热点", false));
                            handler.sendEmptyMessage(1300);
                        }
                    }
                } else if (hasTodayHotMessage) {
                    // Turning the feature off removes an existing hot topic conversation.
                    EMClient.getInstance().chatManager().deleteConversation("quadalio_daily_topic", false);
                }

                if (!hasAtMeMessage) {
                    Logger.log("sendEmptyHXMessage", "hasAtme");
                    EMClient.getInstance().chatManager().saveMessage(
                            createNoticeMessage("quadalio_at", "@我的", "http://image.sample-forum.example/gold_pocket.png", "点击查看@你的通知", false));
                }
            } else {
                Logger.log("sendEmptyHXMessage", "发送本地消息");
            }
            Logger.print("");

        } catch (Exception e) {
            e.printStackTrace();
        }
        needSendMessages = false;
    }

    // 根据现有会话记录哪些本地通知已存在
    public final void checkConversationFlags() {
        Logger.log("sendSomeMusrMessage", "执行了sendSomeMusrMessage");
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (adapter.getConversations().size() > 0) {
                    Logger.log("sendSomeMusrMessage", "conversationList.size()>0");
                    for (int i = 0; i < adapter.getConversations().size(); i++) {
                        EMConversation conversation = adapter.getConversations().get(i);
                        EMMessage message = conversation.getLastMessage();
                        // Prefixing with an empty string turns a null user name into "null"
                        // instead of throwing on equals.
                        String username = "" + message.getUserName();
                        Logger.log("sendSomeMusrMessage", username);
                        if (username.equals(getChatUid())) {
                            hasKefuMessage = true;
                        }
                        if (username.equals("comment")) {
                            hasReplyMessage = true;
                        }
                        if (username.equals("like")) {
                            hasLikeMessage = true;
                        }

                        if (username.equals("quadalio_wallet_notice")) {
                            hasGoldMessage = true;
                        }
                        if (username.equals("quadalio_daily_topic")) {
                            hasTodayHotMessage = true;
                            // Reads back the display name that createNoticeMessage stored in the
                            // "from" attribute.
                            todayHotName = message.getStringAttribute("from", "");
                        }
                        if (username.equals("quadalio_at")) {
                            hasAtMeMessage = true;
                        }

                    }
                } else {
                    Logger.log("sendSomeMusrMessage", "conversationList.size()==0");
                    hasKefuMessage = false;
                    hasReplyMessage = false;
                    hasLikeMessage = false;
                    hasGoldMessage = false;
                    hasTodayHotMessage = false;
                    hasAtMeMessage = false;
                }
                handler.sendEmptyMessage(1001);

            }
        });
    }

    // 创建通知的消息
    public final EMMessage createNoticeMessage(String fromName, String from, String fheadimg, String content, boolean unread) {
        try {
            EMMessage mMessge = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            // Empty content becomes a single space, so the body is never an empty string.
            EMTextMessageBody txtBody = StringUtils.isEmpty(content) ? new EMTextMessageBody(" ") : new EMTextMessageBody(content + "");

            // 设置消息body
            mMessge.addBody(txtBody);
            // 设置发送方
            mMessge.setFrom(fromName);
            // 设置是否未读
            mMessge.setUnread(unread);
            // setAttribute 扩展消息
            mMessge.setAttribute("from", from + "");
            mMessge.setAttribute("fheadimg", fheadimg + "");
            mMessge.setAttribute("theadimg", UserSession.getInstance().getAvatar() + "");
            mMessge.setAttribute("to", UserSession.getInstance().getUsername() + "");
            mMessge.setAttribute("followed", 1);
            // Stamping the current time puts a new notice at the top of the descending sort in
            // loadConversationList.
            mMessge.setMsgTime(System.currentTimeMillis());
            return mMessge;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a conflicted session is recorded; nothing is written otherwise.
        if (isConflict) {
            outState.putBoolean("isConflict", true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView=super.onCreateView(inflater,container,savedInstanceState);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registrations made in initRecyclerAndRefresh.
        MyApplication.getBus().unregister(this);
        EMClient.getInstance().removeConnectionListener(connectionListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        // Showing the fragment again reloads the list unless the session is in conflict.
        if (!hidden && !isConflict) {
            // refresh list view
            refreshConversations();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log("onPause", "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log(ChatAllHistoryFragment.class.getSimpleName(), "onResume");
        // Refreshes only when visible and connected. When the first seeding pass is already done,
        // the user is logged in, and the list has at most two items, it resets all flags and
        // schedules a fresh scan so that missing notices are recreated.
        if (!isHidden && isConnected) {
            refreshConversations();
            // 发送本地消息通知
            if (!needSendMessages) {
                Logger.log("sendEmptyHXMessage", "onResume");
                if (adapter.getItemCount() <= 2 && UserSession.getInstance().isLoggedIn()) {
                    hasKefuMessage = false;
                    hasReplyMessage = false;
                    hasLikeMessage = false;
                    hasGoldMessage = false;
                    hasTodayHotMessage = false;
                    hasAtMeMessage = false;
                    loadingView.showLoadingWithTitle(false);
                    if (!handler.hasMessages(1000)) {
                        handler.sendEmptyMessageDelayed(1000, 1000);
                    }
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.log("onRecordStop", "onRecordStop");
    }

    public void onEvent(ContactStatus contactStatus) {
        // Reacts only to a visible status with priority 0, building a confirmation dialog with
        // this text whose OK button dismisses it.
        if (contactStatus.isVisible() && contactStatus.getPriority() == 0) {
            final ConfirmDialog dialog = new ConfirmDialog(context);
            dialog.setContentAndOk("你创建的群已提交后台审核，请耐心等待", "确定");
            dialog.getOkButton().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    public void onEvent(ContactPair contactPair) {
        // Routed through the handler as message 1300, so the reload runs on the handler's looper.
        handler.sendEmptyMessage(1300);
    }

    /**
     * Sorts in place by time, newest first. For times 5 and 9, compare returns 1 for (5, 9), so 9
     * comes first; equal times compare as 0, and Collections.sort is stable, so such pairs keep
     * their map order.
     */
    public final void sortConversations(List<Pair<Long, EMConversation>> sortList) {
        Collections.sort(sortList, new Comparator<Pair<Long, EMConversation>>() {

            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {
                if (con1.first.longValue() == con2.first.longValue()) {
                    return 0;
                } else if (con2.first >con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }

    /**
     * Forces a full rescan: every flag is cleared, so the next sendLocalNotifications run seeds
     * any notice whose conversation the scan does not find. The hasMessages check keeps at most
     * one scan pending.
     */
    public void onEvent(ScrollOffsetHolder scrollOffsetHolder) {
        hasKefuMessage = false;
        hasReplyMessage = false;
        hasLikeMessage = false;
        hasGoldMessage = false;
        hasTodayHotMessage = false;
        hasAtMeMessage = false;
        if (!handler.hasMessages(1000)) {
            handler.sendEmptyMessageDelayed(1000, 1000);
        }
    }

    public void onEvent(TagBadge tagBadge) {
        if (tagBadge == null) {
            return;
        }
        // Reloads only for a badge named after the chat screen's class. A null badge is ignored.
        if (tagBadge.getName().equals(ChatActivity.class.getSimpleName())) {
            refreshConversations();
        }
    }

    /**
     * Empties the displayed list when this event arrives; the log names it the logout event. The
     * SDK's stored conversations are left as they are.
     */
    public void onEventMainThread(EndMarkerItem endMarkerItem) {
        Logger.log("onEventMainThread", "收到了LoginOutEvent");
        adapter.clearConversations();
    }
}
