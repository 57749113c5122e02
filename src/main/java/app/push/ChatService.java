/*
 * Connects the app to the chat SDK through one shared service. getInstance().init(context) must
 * run first: it creates settings, then the SDK options and push channels, and only after a
 * successful SDK init does it set the context, call options, listeners, broadcaster and DAOs that
 * later methods read. Ordinary messages go to the message handler, while command messages are
 * dispatched by their action string. Disconnects either clear the session or, for two codes, ask
 * the app server before signing in to chat again. Group, contact and blacklist fetches run on
 * their own threads, guarded by paired syncing and synced flags, and every logout ends in
 * resetState.
 */
package app.push;

import android.app.Application;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMMultiDeviceListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMucSharedFile;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.push.EMPushType;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.UTrack;
import com.wangjing.dbhelper.model.UserDataEntity;

import app.database.DaoManager;
import app.account.UserSession;
import app.network.ApiClient;
import app.util.AppContext;
import app.util.Logger;
import app.util.StringUtils;
import com.hyphenate.push.EMPushHelper;
import com.hyphenate.push.EMPushConfig;
import com.hyphenate.push.PushListener;
import com.hyphenate.util.EMLog;
import retrofit2.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.api2.UserAccountApi;
import app.chat.AppChatManager;
import app.module.shared.core.chat.db.ChatDbManager;
import app.module.shared.core.chat.db.ContactDao;
import app.module.shared.core.chat.db.InviteDao;
import app.module.shared.core.chat.notify.MessageHandler;
import app.module.shared.core.chat.util.CallSettings;
import app.chat.util.ChatMessageHelper;
import app.event.ModuleItemHolder;
import app.event.EndMarkerItem;
import app.profile.EmptyTag;
import app.contacts.ContactPair;
import app.localdb.LocalDbHelper;
import app.util.AccountManager;
import app.util.AppSettingsManager;
import app.util.AppUtils;
import app.util.DialogToastUtils;
import app.util.FileUtils;
import app.util.MessageTracker;
import app.chat.ui.VoicePlayClickListener;

import net.duohuo.magapp.binyangba.MainTabActivity;
import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.ChatActivity;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.StartActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.easemob.EaseHXSDKModel;
import net.duohuo.magapp.binyangba.easemob.domain.EaseUser;
import net.duohuo.magapp.binyangba.easemob.domain.InviteMessage;
import net.duohuo.magapp.binyangba.easemob.domain.RobotUser;
import net.duohuo.magapp.binyangba.entity.UserInfoEntity;
import net.duohuo.magapp.binyangba.entity.cmd.UpdateUserInfoEvent;
import net.duohuo.magapp.binyangba.entity.gold.AffairEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;
import net.duohuo.magapp.binyangba.js.system.SystemCookieUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state lives in public fields of the one instance returned by getInstance. The inner and
 * anonymous listener classes read and write those same fields from SDK callback threads, fetch
 * threads, pool threads and the UI thread.
 */
public class ChatService {
    /**
     * Filled lazily by getInstance. The constructor is public, so an instance made with new is
     * separate from this one and shares none of its fields.
     */
    public static ChatService instance; // 单例引用
    public Context appContext; // 应用上下文
    /**
     * Guards registerSyncListeners so the group, contact and multi-device listeners are added
     * once. resetState sets it back to false, which lets a later registerSyncListeners call add
     * another set.
     */
    public boolean multiDeviceRegistered; // 多设备配置是否已注册
    public boolean reconnecting; // 重连状态
    /**
     * Both DAOs are created by initDatabases at the very end of init. addInviteMessage recreates
     * inviteDao if it is missing, but the contact and multi-device listeners use these fields
     * directly.
     */
    public InviteDao inviteDao; // 邀请信息数据库访问对象
    public ContactDao contactDao; // 联系人信息数据库访问对象
    /**
     * Cached by getCurrentUserId on its first call and never cleared by resetState.
     * handleInviteStatus reads the field directly, so it sees null unless getCurrentUserId ran
     * earlier.
     */
    public String userId; // 当前用户ID
    public AppChatManager imManager; // IM管理器
    /**
     * Created near the end of init, after the listeners are registered. Listener callbacks use it
     * to send the action_contact_changed and action_group_changed broadcasts.
     */
    public LocalBroadcastManager broadcastManager; // 本地广播管理器

    /**
     * Built and added to the SDK in registerConnectionAndSync. It drives both the disconnect
     * handling and the fetch-on-connect logic.
     */
    public EMConnectionListener connectionListener; // 全局连接状态监听器
    /**
     * These three lists are null until registerConnectionAndSync runs, and every call replaces
     * them with new empty lists. The notify methods iterate them on whichever thread finished the
     * fetch.
     */
    public List<SyncStatusListener> groupSyncListeners; // 群组同步监听器列表
    public List<SyncStatusListener> contactSyncListeners; // 联系人同步监听器列表
    public List<SyncStatusListener> blacklistSyncListeners; // 黑名单同步监听器列表

    public boolean syncPending; // 同步待定标志
    /**
     * Assigned by registerMessageListener just before it is added to the chat manager.
     */
    public EMMessageListener messageListener = null; // 消息监听器
    /**
     * Created first in init, because createOptions, resetState and all three fetches dereference
     * it. Calling any of those before init throws NullPointerException.
     */
    public EaseHXSDKModel settings = null; // 易聊设置模型
    /**
     * Loaded lazily from settings by getRobotUserList while logged in. resetState sets it to null,
     * so the next logged-in read loads it again.
     */
    public Map<String, RobotUser> robotUsers; // 自定义机器人用户字典
    /**
     * Each fetch sets its syncing flag before starting its thread and clears it on every exit
     * path. A call made while a fetch is in flight returns at once and never runs its callback.
     */
    public boolean groupSyncing = false; // 群组同步状态
    public boolean contactSyncing = false; // 联系人同步状态
    public boolean blacklistSyncing = false; // 黑名单同步状态
    /**
     * onConnected fetches only the lists whose synced flag is false. registerConnectionAndSync
     * seeds these flags from settings, the fetches set them, and resetState clears them.
     */
    public boolean groupSynced = false; // 群组是否已同步
    public boolean contactSynced = false; // 联系人是否已同步
    public boolean blacklistSynced = false; // 黑名单是否已同步
    public boolean pendingFlag = false; // 待处理标志
    public VoicePlayClickListener cache = null; // 语音播放点击监听器缓存
    /**
     * Loaded lazily from settings by getContacts. setContacts(null) empties this map in place
     * instead of dropping the reference.
     */
    public Map<String, EaseUser> contacts; // 自定义联系人字典
    /**
     * A cached thread pool created in the constructor. runInBackground hands it the multi-device
     * group events, while the three fetches start their own plain threads instead.
     */
    public ExecutorService executor; // 线程池执行器

    /**
     * Restarted on every disconnect as "errorCode:" plus the code, then extended through the kick
     * check and the re-login. FileUtils.writeLog receives it only at the end of each path.
     */
    public String logText; // 日志文本

    /**
     * Created on the first 206 or 217 disconnect and reused for later ones.
     */
    public UserAccountApi userApi; // 用户账户API

    /**
     * 获取单例实例
     * @return ChatService单例实例，如果未初始化则创建新实例
     */
    public static synchronized ChatService getInstance() {
        // The method is synchronized, so two threads asking for the first time still get the same
        // instance.
        if(instance == null){ // 检查实例是否为空
            instance = new ChatService(); // 创建新实例
        }
        return instance; // 返回单例实例
    }

    public ChatService() {
        new ConcurrentLinkedQueue<String>();
        // Tasks submitted here can run concurrently. Idle pool threads are reused before new ones
        // are created.
        executor = Executors.newCachedThreadPool(); // 初始化线程池执行器为缓存线程池
    }

    /**
     * 重置状态
     * 重置所有同步状态标志和相关数据
     */
    public synchronized void resetState() {
        // 设置所有同步状态为false
        groupSyncing = false;
        // Called from both the success and the error callback of logout2, so sync flags, contacts,
        // robots and the chat database are wiped even when the server logout fails. settings must
        // already exist.
        contactSyncing = false;
        blacklistSyncing = false;
        // 重置设置中的相关标志
        settings.setNotificationEnabled(false);
        // These three setters are the ones the group, contact and blacklist fetches set to true on
        // success, so they are reset together with the synced flags below.
        settings.setAutoAcceptGroupInvite(false);
        settings.setNotifySoundEnabled(false);
        // 重置同步完成标志
        groupSynced = false;
        contactSynced = false;
        blacklistSynced = false;
        // Cleared so that registerSyncListeners will register its listeners again if it is called.
        multiDeviceRegistered = false; // 重置多设备注册状态
        // 清空联系人和机器人用户列表
        setContacts(null);
        // The line above, setContacts(null), empties the existing contact map in place. This line
        // drops the robot map entirely, so getRobotUserList reloads it from settings on the next
        // logged-in call.
        setRobotUserList(null);
        // 清空数据库
        ChatDbManager.getInstance().clearAll();
    }

    /**
     * 设置音视频通话参数
     */
    public final void setCallOptions() {
        // For each numeric option, -1 from CallSettings means the SDK option is left as it is. Any
        // other value, including 0, is passed through.
        int minBitRate = CallSettings.getInstance().getMinVideoKbps();
        if (minBitRate != -1) {
            EMClient.getInstance().callManager().getCallOptions().setMinVideoKbps(minBitRate);
        }
        int maxBitRate = CallSettings.getInstance().getMaxVideoKbps();
        if (maxBitRate != -1) {
            EMClient.getInstance().callManager().getCallOptions().setMaxVideoKbps(maxBitRate);
        }
        int maxFrameRate = CallSettings.getInstance().getMaxVideoFrameRate();
        if (maxFrameRate != -1) {
            EMClient.getInstance().callManager().getCallOptions().setMaxVideoFrameRate(maxFrameRate);
        }
        int audioSampleRate = CallSettings.getInstance().getAudioSampleRate();
        if (audioSampleRate != -1) {
            EMClient.getInstance().callManager().getCallOptions().setAudioSampleRate(audioSampleRate);
        }
        String resolution = CallSettings.getInstance().getVideoResolution();
        // An empty stored resolution falls back to the default one. The result must be in
        // WIDTHxHEIGHT form to be applied.
        if (resolution.equals("")) {
            resolution = CallSettings.getInstance().getDefaultVideoResolution();
        }
        // For example, "640x480" splits into 640 and 480 and is applied. "640" gives one part, so
        // nothing is set, and "640x480x2" gives three parts and is also skipped.
        String[] wh = resolution.split("x");
        if (wh.length == 2) {
            try {
                // A part that is not an integer, as in "640xabc", throws NumberFormatException. It
                // is caught and printed, and the resolution stays unchanged.
                EMClient.getInstance().callManager().getCallOptions().setVideoResolution(new Integer(wh[0]), new Integer(wh[1]));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        boolean fix = CallSettings.getInstance().isFixedVideoResolution();
        // Applied on every call whatever the resolution step did, so the fixed-resolution flag is
        // set even when the resolution string was skipped.
        EMClient.getInstance().callManager().getCallOptions().enableFixedVideoResolution(fix);
        EMClient.getInstance().callManager().getCallOptions().setIsSendPushIfOffline(getSettings().isAutoAcceptFriendRequest());
    }

    /**
     * 创建环信初始化参数，包括各厂商推送配置和自定义服务器
     * @return EMOptions对象
     */
    public final EMOptions createOptions() {
        // Reads settings throughout, which is why init creates settings before calling this. It
        // only returns the options for AppChatManager.init and applies nothing itself.
        EMOptions options = new EMOptions();
        // Invitations are not accepted automatically, read and delivery acknowledgements are
        // requested, and the SDK's auto login is turned on.
        options.setAcceptInvitationAlways(false);
        options.setRequireAck(true);
        options.setRequireDeliveryAck(true);
        options.setAutoLogin(true);
        // Used only to choose the branch below. The branch that uses it reads the key again,
        // together with its secret.
        String oppoAppKey = AppUtils.getStringResource(R.string.oppo_app_key);
        EMPushConfig.Builder builder = new EMPushConfig.Builder(AppContext.getContext());
        // This vendor channel depends only on the AppUtils.isHuawei device check, independent of
        // the branch below.
        if (AppUtils.isHuawei()) {
            builder.enableHWPush();
        }
        // 配置了OPPO的appkey时才启用OPPO推送
        if (!StringUtils.isEmpty(oppoAppKey)) {
            // Both branches enable the same three channels and build the config the same way. The
            // only difference is that enableOppoPush is added when the key resource is non-empty.
            builder.enableVivoPush();
            builder.enableMeiZuPush(AppUtils.getStringResource(R.string.meizu_app_id), AppUtils.getStringResource(R.string.meizu_app_key));
            builder.enableMiPush(AppUtils.getStringResource(R.string.xiaomi_app_id), AppUtils.getStringResource(R.string.xiaomi_app_key));
            builder.enableOppoPush(AppUtils.getStringResource(R.string.oppo_app_key), AppUtils.getStringResource(R.string.oppo_app_secret));
            options.setPushConfig(builder.build());
        } else {
            builder.enableVivoPush();
            builder.enableMeiZuPush(AppUtils.getStringResource(R.string.meizu_app_id), AppUtils.getStringResource(R.string.meizu_app_key));
            builder.enableMiPush(AppUtils.getStringResource(R.string.xiaomi_app_id), AppUtils.getStringResource(R.string.xiaomi_app_key));
            options.setPushConfig(builder.build());
        }
        // 使用自定义服务器，IM服务器地址可带端口
        if (settings.isCustomServerEnabled() && settings.getRestServer() != null && settings.getIMServer() != null) {
            // Applied only when custom servers are enabled and both addresses are non-null.
            // Otherwise the SDK defaults stay.
            options.setRestServer(settings.getRestServer());
            options.setIMServer(settings.getIMServer());
            // A port in the IM address is split off: "host:1234" sets the IM server to "host" and
            // the port to 1234. A non-numeric port makes Integer.valueOf throw
            // NumberFormatException out of createOptions and init.
            if (settings.getIMServer().contains(":")) {
                options.setIMServer(settings.getIMServer().split(":")[0]);
                options.setImPort(Integer.valueOf(settings.getIMServer().split(":")[1]));
            }
        }
        // The custom app key replaces the default only when the feature is enabled and the key is
        // non-empty.
        if (settings.isCustomAppkeyEnabled() && settings.getCustomAppkey() != null && !settings.getCustomAppkey().isEmpty()) {
            options.setAppKey(settings.getCustomAppkey());
        }
        // These three group and chatroom options are copied from settings each time options are
        // built. A later settings change reaches the SDK only through a new createOptions call.
        options.allowChatroomOwnerLeave(getSettings().isChatroomOwnerLeaveAllowed());
        options.setDeleteMessagesAsExitGroup(getSettings().isDeleteMessagesAsExitGroup());
        options.setAutoAcceptGroupInvitation(getSettings().isAutoAcceptGroupInvitation());
        return options;
    }

    /**
     * 初始化方法
     * @param context 应用上下文
     */
    public void init(Context context){
        // Must come before createOptions, which reads this settings model.
        settings = new EaseHXSDKModel(context); // 初始化设置模型
        EMOptions options = createOptions(); // 创建EMOptions对象
        // 初始化EaseUI
        // 初始化EMClient，传入appContext和options参数
        if (AppChatManager.getInstance().init(context, options)) { // 调用AppChatManager的init方法初始化
            // 设置全局应用上下文
            appContext = context;

            // 设置是否启用调试日志
            EMClient.getInstance().setDebugMode(AppUtils.getBooleanResource(R.string.debug));
            // 获取AppChatManager的实例
            imManager = AppChatManager.getInstance();
            // Everything from here to the end of the block is set only when AppChatManager.init
            // returned true. That includes appContext, imManager, the listeners, broadcastManager
            // and the DAOs; otherwise these fields stay null.
            HmsPushManager.getInstance().init((Application) AppContext.getContext().getApplicationContext());
            // Push errors are only logged under the PushClient tag. Nothing is retried.
            EMPushHelper.getInstance().setPushListener(new PushListener() {
                @Override
                public void onError(EMPushType pushType, long code) {
                    EMLog.e("PushClient", "Push client occur a error: " + pushType + " - " + code);
                }
            });

            // 注册自定义操作接口
            registerListeners();

            // CallSettings must be initialized before setCallOptions, which reads every value
            // through CallSettings.getInstance().
            CallSettings.init(context); // 初始化呼叫设置
            // The block that follows reads the same CallSettings values and applies them again
            // under the same -1 and resolution rules, so its effect matches this call.
            setCallOptions();
            // 设置最小视频码率
            int minBitRate = CallSettings.getInstance().getMinVideoKbps();
            if (minBitRate != -1) {
                //minVideoKbps指视频传输的最小速率
                EMClient.getInstance().callManager().getCallOptions().setMinVideoKbps(minBitRate);
            }
            //setMaxVideoKbps指视频传输的最大速率
            int maxBitRate = CallSettings.getInstance().getMaxVideoKbps();
            if (maxBitRate != -1) {
                //maxVideoKbps指视频传输的最大速率
                EMClient.getInstance().callManager().getCallOptions().setMaxVideoKbps(maxBitRate);
            }
            //setMaxVideoFrameRate指视频的帧率
            int maxFrameRate = CallSettings.getInstance().getMaxVideoFrameRate();
            if (maxFrameRate != -1) {
                //maxVideoFrameRate指视频的帧率
                EMClient.getInstance().callManager().getCallOptions().setMaxVideoFrameRate(maxFrameRate);
            }
            //setAudioSampleRate指音频的采样率
            int audioSampleRate = CallSettings.getInstance().getAudioSampleRate();
            if (audioSampleRate != -1) {
                EMClient.getInstance().callManager().getCallOptions().setAudioSampleRate(audioSampleRate);
            }
            //setVideoResolution指视频分辨率
            String resolution = CallSettings.getInstance().getVideoResolution();
            if (resolution.equals("")) {
                resolution = CallSettings.getInstance().getDefaultVideoResolution();
            }
            String[] wh = resolution.split("x");
            if (wh.length == 2) {
                try {
                    EMClient.getInstance().callManager().getCallOptions().setVideoResolution(new Integer(wh[0]), new Integer(wh[1]));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            //enableFixedVideoResolution为true后，则视频分辨率一直使用setVideoResolution设置的值
            boolean fix = CallSettings.getInstance().isFixedVideoResolution();
            EMClient.getInstance().callManager().getCallOptions().enableFixedVideoResolution(fix);
            EMClient.getInstance().callManager().getCallOptions().setIsSendPushIfOffline(getSettings().isAutoAcceptFriendRequest());

            // 处理connect connect and group/contact sync listener
            registerConnectionAndSync();

            // Created after registerConnectionAndSync has already added the listeners, and
            // initDatabases runs last. Callbacks that use the broadcaster or the DAOs depend on
            // both being set by the time events arrive.
            broadcastManager = LocalBroadcastManager.getInstance(appContext);
            initDatabases();
        }
    }

    /**
     * 注册监听器
     * 设置用户提供者和消息过滤器等回调
     */
    public void registerListeners() {
        // 设置用户提供者
        imManager.setUserProvider(new AppChatManager.UserProvider() {
            // Delegates to getUser, which never returns null. It tries contacts first, then
            // robots, then builds a new user with its initial set.
            @Override
            public EaseUser getUser(String username) {
                // 根据用户名获取用户信息
                return ChatService.this.getUser(username);
            }
        });
        // 设置消息过滤器
        imManager.setMessageFilter(new AppChatManager.MessageFilter() {
            // Both decisions ignore the message and depend only on settings, so every message gets
            // the same answer.
            @Override
            public boolean allowNotification(EMMessage message) {
                return ChatService.this.getSettings().isVibrateEnabled();
            }

            @Override
            public boolean allowSound(EMMessage message) {
                return ChatService.this.getSettings().isPlayToneEnabled();
            }
        });
        // 设置通知提供者
        imManager.getChatHelper().setNotificationProvider(new MessageHandler.NotificationProvider() {
            // For a single chat the title starts with the "from" attribute, and for a group with
            // "groupname"; each falls back to the sender id. A "from" of "nick" with summary "hi"
            // gives "nick: hi".
            @Override
            public String getNotificationTitle(EMMessage message) {
                // 构建消息摘要
                String summary = MessageHandler.buildSummary(message, ChatMessageHelper.getMessageSummary(message, appContext));
                // 修改标题
                return (message.getChatType() == EMMessage.ChatType.Chat ?
                        message.getStringAttribute("from", message.getFrom() + "") :
                        message.getStringAttribute("groupname", message.getFrom() + "")
                ) + ": " +summary;
            }

            @Override
            public String getNotificationSubtitle(EMMessage message) {
                // No subtitle is supplied for any message.
                return null;
            }

            @Override
            public int getNotificationIcon(EMMessage message) {
                return R.mipmap.ic_notification;
            }

            @Override
            public Intent getNotificationIntent(EMMessage message) {
                // Returned only when the sender is not one of the listed system accounts and the
                // chat type is neither Chat nor GroupChat.
                Intent intent = new Intent(appContext, ChatActivity.class);
                String from = "";
                String headImage = "";
                // The display name and head image come from message attributes picked by chat
                // type. Both default to empty strings when missing.
                if(message.getChatType() == EMMessage.ChatType.Chat){
                    //单聊
                    from = message.getStringAttribute("from", "");
                    headImage = message.getStringAttribute("fheadimg", "");
                }else {
                    //群聊
                    from = message.getStringAttribute("groupname", "");
                    headImage = message.getStringAttribute("groupimage", "");
                }
                EMMessage.ChatType chatType = message.getChatType();
                // The listed system senders are checked before the chat type. Their messages
                // always open the main tab screen with should_chat set, even in a group.
                if(message.getFrom().equals("notice")
                    ||message.getFrom().equals("system")
                        ||message.getFrom().equals("comment")
                        ||message.getFrom().equals("like")
                        ||message.getFrom().equals("quadalio_daily_topic")
                        ||message.getFrom().equals("quadalio_gold_pocket")
                        ||message.getFrom().equals("quadalio_wallet_notice")
                        ||message.getFrom().equals("quadalio_group_notice")
                        ||message.getFrom().equals("quadalio_at")
                        ||message.getFrom().equals("quadalio_make_friend")){
                    Intent mainIntent = new Intent(appContext, MainTabActivity.class);
                    mainIntent.putExtra("should_chat", true);
                    return mainIntent;
                }
                if (chatType == EMMessage.ChatType.Chat) { // 单聊
                    Intent chatIntent = new Intent(appContext, ChatActivity.class);
                    // For a single chat the conversation key is the sender id. The nickname falls
                    // back to that same id when the "from" attribute is empty.
                    chatIntent.putExtra("uid", message.getFrom());
                    if(!StringUtils.isEmpty(from)){
                        chatIntent.putExtra("nickname", from);
                    }else {
                        chatIntent.putExtra("nickname", message.getFrom());
                    }
                    chatIntent.putExtra("headimagename", "" + headImage);
                    return chatIntent;
                } else if (chatType == EMMessage.ChatType.GroupChat) { // 群聊
                    Intent groupChatIntent = new Intent(appContext, ChatActivity.class);
                    // For a group the key is the message recipient, and chatType is 2. The
                    // nickname falls back to the sender id rather than the group id.
                    groupChatIntent.putExtra("uid", message.getTo());
                    groupChatIntent.putExtra("chatType", 2);
                    if(!StringUtils.isEmpty(from)){
                        groupChatIntent.putExtra("nickname", from);
                    }else {
                        groupChatIntent.putExtra("nickname", message.getFrom());
                    }
                    groupChatIntent.putExtra("headimagename", "" + headImage);
                    return groupChatIntent;
                }
                return intent;
            }
        });
    }

    /**
     * 注册连接和同步
     * 初始化监听器列表并添加连接监听器
     */
    public void registerConnectionAndSync() {
        // 初始化监听器列表
        groupSyncListeners = new ArrayList<SyncStatusListener>();
        // Each call replaces the three listener lists with new empty ones, so any listeners added
        // before it are dropped.
        contactSyncListeners = new ArrayList<SyncStatusListener>();
        blacklistSyncListeners = new ArrayList<SyncStatusListener>();

        // 设置同步状态
        groupSynced = settings.isUnreadBadgeEnabled();
        // The synced flags start from three settings getters instead of false. onConnected skips
        // any fetch whose flag comes back true.
        contactSynced = settings.isShowNotificationWhenRunning();
        blacklistSynced = settings.isNotifySoundEnabled();

        // 创建连接监听器
        connectionListener = new EMConnectionListener() {
            @Override
            public void onDisconnected(int error) {
                // Each disconnect restarts logText with its code. Only codes 202, 207, 206 and 217
                // lead to any action below; all others are just logged.
                FileUtils.createLogFile(FileUtils.getLogPath());
                logText = "errorCode:" + error;
                EMLog.i("global listener","onDisconnect" + error );
                // With no activity open, or while the start screen is showing, the start screen is
                // launched with account_removed and the session is left in place. Otherwise the
                // session is cleared and the main tab screen is shown. Both intents need
                // FLAG_ACTIVITY_NEW_TASK because they are started from the application context.
                if (error == 202) {
                    if (AppContext.getActivityCount() == 0 || AppContext.isActivityRunning(StartActivity.class)) {
                        // 显示被移除通知
                        Intent intent = new Intent(appContext, StartActivity.class);
                        intent.putExtra("account_removed", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        appContext.startActivity(intent);
                    } else {
                        // 离开当前页面
                        clearSession();
                        Intent intent = new Intent(appContext, MainTabActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("account_removed", true);
                        appContext.startActivity(intent);
                    }
                } else if (error == 207) {
                    // This code always clears the session and shows the main tab screen with
                    // account_removed.
                    clearSession();
                    Intent intent = new Intent(appContext, MainTabActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                    intent.putExtra("account_removed", true);
                    appContext.startActivity(intent);
                }else if(error == 206 || error == 217){
                    // 被踢下线时先向服务器确认登录状态
                    logText = logText + "\n" + "环信被踢，开始访问服务器";
                    // For these two codes the app server decides. A login_status of 1 signs in to
                    // chat again and keeps the session, and any other status clears it and opens
                    // the main tab screen with conflict. An unexpected ret clears it with
                    // conflict_unknown_reason, while a network failure only writes the log and
                    // changes nothing.
                    Logger.info("收到环信用户被踢消息");
                    // Created on first use and kept for later disconnects.
                    if(userApi == null){
                        userApi = ApiClient.create(UserAccountApi.class);
                    }
                    // The device's UMID from UMConfigure is sent with the token request.
                    userApi.getToken(UMConfigure.getUMIDString(appContext)).enqueue(new QfCallback<BaseEntity<UserInfoEntity>>(){
                        @Override
                        public void onSuc(BaseEntity<UserInfoEntity> ret) {
                            // Only a login_status of exactly 1 counts as still signed in. Every
                            // other value takes the clearing branch.
                            if(ret.getData().getLogin_status() == 1){
                                Logger.info("收到环信用户被踢消息，服务器token为登录状态");
                                logText = logText + "\n" + "\n" + "请求服务器结果："
                                        + "onSuccess--ret=" + ret.getRet() + ",data=" + ret.getData();
                                logText = logText + "\n" + "重新请求环信登录";
                                // reLogin appends its own success or failure line to logText and
                                // writes it, so this branch logs only through reLogin. If reLogin
                                // returns early, nothing is written.
                                reLogin();
                            }else{
                                Logger.info("收到环信用户被踢消息，服务器登录状态过期");
                                clearSession();
                                Intent intent = new Intent(appContext, MainTabActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("conflict", true);
                                appContext.startActivity(intent);
                                // The log is written after the navigation starts, with the
                                // server's ret and data appended.
                                FileUtils.writeLog(logText + "\n" + "\n" + "请求服务器结果："
                                        + "onSuccess--ret=" + ret.getRet() + ",data=" + ret.getData());
                            }
                        }

                        @Override
                        public void onOtherRet(BaseEntity<UserInfoEntity> ret, int other) {
                            // Any server ret other than success is treated as an unknown conflict
                            // and ends the session.
                            clearSession();
                            Intent intent = new Intent(appContext, MainTabActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("conflict_unknown_reason", true);
                            appContext.startActivity(intent);
                            FileUtils.writeLog(logText + "\n" + "\n" + "请求服务器结果："
                                    + "onSuccess--ret=" + ret.getRet() + ",data=" + ret.getData());
                        }

                        @Override
                        public void onFail(Call<BaseEntity<UserInfoEntity>> call, Throwable t, int errorNo) {
                            // A failed request leaves chat disconnected and the local session
                            // intact. Only the log records it.
                            FileUtils.writeLog(logText + "\n" + "\n" + "请求服务器结果："
                                    + "onError--网络请求失败，errorCode=" + errorNo);
                        }

                        @Override
                        public void onAfter() {
                        }
                    });
                }
            }

            @Override
            public void onConnected() {
                // Fetches run only for lists not yet synced, each with a null callback. The
                // blacklist check sits inside the else, so when groups and contacts are synced but
                // the blacklist is not, nothing is fetched.
                EMLog.i("global listener","onConnected" );
                // 在连接时，每次登录后将执行sync
                if (groupSynced && contactSynced) {
                    EMLog.i("EaseHXSDKHelper", "group and contact already synced with servre");
                } else {
                    if (!groupSynced) {
                        asyncFetchGroupsFromServer(null);
                    }
                    if (!contactSynced) {
                        asyncFetchContactsFromServer(null);
                    }
                    if (!blacklistSynced) {
                        asyncFetchBlackListFromServer(null);
                    }
                }
            }
        };
        // 添加连接监听器
        EMClient.getInstance().addConnectionListener(connectionListener);

        // 注册同步和消息监听器
        registerSyncListeners();
        // Each registerConnectionAndSync call creates and adds a new message listener.
        // registerSyncListeners, just above, adds its listeners only once.
        registerMessageListener();
    }

    /**
     * 注册同步监听器
     * 添加群组、联系人和多设备监听器
     */
    public void registerSyncListeners(){
        // 监听器只注册一次
        if(!multiDeviceRegistered){
            // Guarded by multiDeviceRegistered, which is set only after all three listeners have
            // been added.
            EMClient.getInstance().groupManager().addGroupChangeListener(new GroupChangeListener());
            EMClient.getInstance().contactManager().setContactListener(new ContactListener());
            EMClient.getInstance().addMultiDeviceListener(new MultiDeviceListener());
            multiDeviceRegistered = true;
        }
    }

    /**
     * 注册消息监听器
     * 添加消息监听器到聊天管理器
     */
    public void registerMessageListener() {
        // 创建消息监听器
        messageListener = new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                // Every message in the batch goes to the message handler first. Messages from the
                // wallet notice sender also post an EmptyTag on the event bus.
                for (EMMessage message : messages) {
                    // 处理收到的消息
                    EMLog.i("EaseHXSDKHelper", "onMessageReceived id : " + message.getMsgId());
                    // 调用处理聊天消息的方法
                    getMessageHandler().handleMessage(message);
                    String fromStr = message.getUserName();
                    // getUserName may return null, hence the check before comparing.
                    if (fromStr!=null&&fromStr.equals("quadalio_wallet_notice")) {
                        MyApplication.getBus().post(new EmptyTag());
                    }
                }
            }
            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                for (EMMessage message : messages) {
                    EMLog.i("EaseHXSDKHelper", "receive command message");
                    // The body is cast to a command body without a type check. The action string
                    // picks one branch below, and an unrecognized action is ignored.
                    String action = ((EMCmdMessageBody) message.getBody()).action();

                    if (action.equals("card")) {
                        String list_tag = "";
                        String limitedVersion = "";
                        String limitedStr = "";
                        // Every field starts with a default, so the card can still be sent when
                        // attributes are missing.
                        boolean em_ignore_notification = false;
                        JSONObject object = null;
                        int followed = 0;
                        int mefollowed = 0;
                        String icon_img = "";
                        String title = "";
                        String desc = "";
                        String right = "";
                        String bottom = "";
                        String url = "";
                        int type = 0;
                        String from = "";//发卡片的用户昵称
                        String fromurl = "";//发卡片的用户头像
                        // An exception stops reading at the failing step. The card is still sent
                        // below, with the values read before the failure and defaults for the
                        // rest.
                        try {
                            from = message.getStringAttribute("from", "");
                            fromurl = message.getStringAttribute("fheadimg", "");

                            followed = message.getIntAttribute("followed", 0);
                            mefollowed = message.getIntAttribute("mefollowed", 0);
                            em_ignore_notification = message.getBooleanAttribute("em_ignore_notification", false);
                            list_tag = message.getStringAttribute("list_msg", "");
                            limitedVersion = message.getStringAttribute("limitedVersion","");
                            limitedStr = message.getStringAttribute("limitedStr","");

                            // The card object is optional, and each key is read only if present.
                            // type is its only integer field.
                            if (message.ext() != null && message.ext().containsKey("card")) {
                                object = message.getJSONObjectAttribute("card");
                                if (object.has("icon")) {
                                    icon_img = object.getString("icon");
                                }
                                if (object.has("title")) {
                                    title = object.getString("title");
                                }
                                if (object.has("desc")) {
                                    desc = object.getString("desc");
                                }
                                if (object.has("right")) {
                                    right = object.getString("right");
                                }
                                if (object.has("bottom")) {
                                    bottom = object.getString("bottom");
                                }
                                if (object.has("url")) {
                                    url = object.getString("url");
                                }
                                if (object.has("type")) {
                                    type = object.getInt("type");
                                }
                            }
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        // The card is forwarded with the original chat type and sender id,
                        // together with the sender's display name and avatar.
                        ChatMessageHelper.sendCardMessage(list_tag, message.getChatType(), message.getFrom(),
                                from, fromurl,
                                followed, mefollowed,
                                em_ignore_notification, icon_img, title, desc, right,limitedVersion,limitedStr, bottom, url, type);
                    } else if (action.equals("sys_msg")) {
                        // Any exception in this branch skips both the message and the red-packet
                        // update. That includes a redirect array with no elements.
                        try {
                            EMMessage.ChatType chatType = null;
                            String from = "";
                            String fromUrl = "";
                            String fromName = "";
                            int followed = 0;
                            int mefollowed = 0;
                            boolean ignoreNotiation = false;
                            String list_tag = "";
                            JSONObject object = null;
                            JSONArray jsonarray = null;
                            String eid = "";

                            // A non-empty eid attribute makes this a group message keyed by eid,
                            // with group name and image. Otherwise the message's own chat type,
                            // sender id and sender attributes are used.
                            if (message.ext().containsKey("eid") && !TextUtils.isEmpty(message.getStringAttribute("eid", ""))) {//群聊
                                chatType = EMMessage.ChatType.GroupChat;
                                from = message.getStringAttribute("eid", "");
                                fromUrl = message.getStringAttribute("groupimage", "");
                                fromName = message.getStringAttribute("groupname", "");
                            } else {//会话
                                chatType = message.getChatType();
                                from = message.getFrom();
                                fromUrl = message.getStringAttribute("fheadimg", "");
                                fromName = message.getStringAttribute("from", "");
                            }

                            followed = message.getIntAttribute("followed", 0);
                            mefollowed = message.getIntAttribute("mefollowed", 0);
                            ignoreNotiation = message.getBooleanAttribute("em_ignore_notification", false);
                            list_tag = message.getStringAttribute("list_msg", "");

                            if (message.ext() != null && message.ext().containsKey("sys_msg")) {
                                object = message.getJSONObjectAttribute("sys_msg");
                            }

                            if (message.ext() != null && message.ext().containsKey("redirct")) {
                                // The eid is the text after the last "=" of the first redirect
                                // URL, so "a=1&eid=42" gives "42". With no "=", lastIndexOf
                                // returns -1, the substring starts at 0 and the whole URL is used.
                                jsonarray = message.getJSONArrayAttribute("redirct");
                                JSONObject jsonObject = jsonarray.getJSONObject(0);
                                String redirct_url = jsonObject.getString("redirct_url");
                                eid = redirct_url.substring(redirct_url.lastIndexOf("=") + 1);
                            }
                            ChatMessageHelper.sendRedirectMessage(list_tag, chatType, from, fromName, fromUrl, followed,
                                    mefollowed, ignoreNotiation, object, jsonarray);
                            // Runs after the message is sent. eid is left empty when there is no
                            // redirect array.
                            ChatMessageHelper.updateRedPacketStatus(from, eid);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (action.equals("sys_msg_send")) {
                        try {
                            EMMessage.ChatType chatType = null;
                            String from = "";
                            String fromUrl = "";
                            String fromName = "";
                            int followed = 0;
                            int mefollowed = 0;
                            boolean ignoreNotiation = false;
                            String list_tag = "";

                            // Same group test as sys_msg, but the group name and image start empty
                            // and can be filled only from the red_packet object.
                            if (message.ext().containsKey("eid") && !TextUtils.isEmpty(message.getStringAttribute("eid", ""))) {
                                chatType = EMMessage.ChatType.GroupChat;
                                from = message.getStringAttribute("eid", "");
                                fromUrl = "";
                                fromName = "";
                            } else {
                                chatType = message.getChatType();
                                from = message.getFrom();
                                fromUrl = message.getStringAttribute("fheadimg", "");
                                fromName = message.getStringAttribute("from", "");
                            }
                            followed = message.getIntAttribute("followed", 0);
                            mefollowed = message.getIntAttribute("mefollowed", 0);
                            ignoreNotiation = message.getBooleanAttribute("em_ignore_notification", false);
                            list_tag = message.getStringAttribute("list_msg", "");
                            int limitedVersion = 0;
                            // limitedVersion stays 0 unless the attribute exists.
                            if (message.ext().containsKey("limitedVersion")){
                                limitedVersion = message.getIntAttribute("limitedVersion");
                            }
                            String packet_id = "";
                            String packet_msg = "";

                            if (message.ext().containsKey("red_packet")){
                                // A JSONException here keeps the packet fields read before it and
                                // still continues to the send step.
                                try {
                                    packet_id = message.getJSONObjectAttribute("red_packet").getString("red_packet_id");
                                    packet_msg = message.getJSONObjectAttribute("red_packet").getString("red_packet_msg");
                                    if (chatType == EMMessage.ChatType.GroupChat) {
                                        fromName = message.getJSONObjectAttribute("red_packet").getString("groupname");
                                        fromUrl = message.getJSONObjectAttribute("red_packet").getString("groupimage");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Only non-group red packets become a message and are announced on the
                            // bus with a ContactPair.
                            if (chatType != EMMessage.ChatType.GroupChat) {
                                ChatMessageHelper.sendRedPacketMessage(list_tag, chatType, from, fromUrl, fromName,
                                        followed, mefollowed, ignoreNotiation, packet_id, packet_msg,limitedVersion);
                                MyApplication.getBus().post(new ContactPair(from, true));
                            }

                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                    } else if (action.equals("module")) {
                        // The module payload is a JSON string under "data", parsed with fastjson
                        // into a module item and posted on the event bus. Missing keys or a null
                        // parse result post nothing.
                        if (message.ext() != null
                                && message.ext().containsKey("module")) {
                            try {
                                JSONObject object = message.getJSONObjectAttribute("module");
                                if (object != null) {
                                    if (object.has("data")) {
                                        String str = object.getString("data");
                                        ModuleItemEntity entity = JSON.parseObject(str, ModuleItemEntity.class);
                                        if (entity != null) {
                                            MyApplication.getBus().post(new ModuleItemHolder(entity));
                                        }
                                    }
                                }

                            } catch (HyphenateException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    } else if (action.equals("userinfo")) {
                        // 用户信息发生变化的回调，这里更新本地用户信息
                        if (message.ext() != null && message.ext().size() > 0) {
                            // Every profile field is overwritten, so an attribute missing from the
                            // command becomes "" or 0 in the stored user.
                            String username = message.getStringAttribute("username", "");
                            String faceurl = message.getStringAttribute("faceurl", "");
                            String phone = message.getStringAttribute("phone", "");
                            String sign = message.getStringAttribute("sign", "");
                            int gender = message.getIntAttribute("gender", 0);
                            String birthday = message.getStringAttribute("birthday", "");
                            String email = message.getStringAttribute("email", "");

                            // Nothing is stored when no local user is loaded. The refresh event is
                            // posted on the UI thread only when an activity is in front.
                            UserDataEntity entity = UserSession.getInstance().loadUser();
                            if (entity != null) {
                                entity.setUsername(username);
                                entity.setAvatar(faceurl);
                                entity.setPhone(phone);
                                entity.setSign(sign);
                                entity.setGender(gender);
                                entity.setBirthday(birthday);
                                entity.setEmail(email);
                                // The changed user is written back through DaoManager and the
                                // avatar synced before the refresh event is posted.
                                DaoManager.getInstance().updateUser(entity);
                                AccountManager.syncCurrentAvatar();
                                if (AppContext.getCurrentActivity() != null) {
                                    AppContext.getCurrentActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            MyApplication.getBus().post(new UpdateUserInfoEvent());
                                        }
                                    });
                                }

                            }
                        }
                    } else if (action.equals("logout")) {
                        // 被登出的回调
                        if (message.ext() != null
                                && message.ext().size() > 0) {
                            // The server's text is shown as a toast only when it is non-empty and
                            // an activity is in front to reach the UI thread.
                            final String str = message.getStringAttribute("text", "");
                            if (!TextUtils.isEmpty(str)) {
                                if (AppContext.getCurrentActivity() != null) {
                                    AppContext.getCurrentActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(appContext, str, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        }
                        // Logout runs on the UI thread when an activity is available, otherwise
                        // directly on the listener's thread.
                        if (AppContext.getCurrentActivity() != null) {
                            AppContext.getCurrentActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    logoutAndNavigate();
                                }
                            });
                        } else {
                            logoutAndNavigate();
                        }
                    } else if(action.equals("affair")){
                        if (message.ext() != null
                                && message.ext().size() > 0) {
                            String affairStr = message.getStringAttribute("data", "");
                            Logger.info("affairStr--->" + affairStr);
                            if(!TextUtils.isEmpty(affairStr)){
                                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(affairStr);
                                // The payload must carry hasaffair and timeline. The affair text
                                // may be empty, which suppresses the dialog.
                                int hasaffair = jsonObject.getInteger("hasaffair");
                                String affairJson = jsonObject.getString("affair");
                                long timeline = jsonObject.getLong("timeline");
                                // Both values are in seconds. With timeline 1000 and now 1002 the
                                // difference is 2, within 3, so the dialog shows; at now 1004 it
                                // is 4 and the command is dropped. A timeline ahead of the clock
                                // gives a negative difference and also passes.
                                long currentTimestamp = System.currentTimeMillis()/1000L;
                                Logger.info("timeline-->" + timeline);
                                Logger.info("currentTimestamp-->" + currentTimestamp);
                                //时间必须在三秒钟之内才显示
                                //活动信息不能为空的情况下才显示
                                if((currentTimestamp - timeline) <= 3 && !TextUtils.isEmpty(affairJson)){
                                    // Parsed before the activity check. The dialog appears only if
                                    // an activity is in front.
                                    final AffairEntity affairEntity = JSON.parseObject(affairJson, AffairEntity.class);
                                    if (AppContext.getCurrentActivity() != null) {
                                        AppContext.getCurrentActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                DialogToastUtils.showAffairDialog(hasaffair,affairEntity);
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    } else if(action.equals("updateFriendName")){
                        //修改最近会话列表的会话名称
                        updateFriendName(message);
                    }
                }
            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {
            }

            @Override
            public void onMessageDelivered(List<EMMessage> message) {
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
                // Only logged. Read, delivery and recall events are ignored.
                EMLog.i("EaseHXSDKHelper", "change:");
                EMLog.i("EaseHXSDKHelper", "change:" + change);
            }

            @Override
            public void onMessageRecalled(List<EMMessage> messages) {

            }
        };

        // Added only after the listener object is fully built.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    /**
     * 初始化数据库
     * 创建邀请信息和联系人数据库访问对象
     */
    public final void initDatabases(){
        // 初始化邀请信息数据库
        inviteDao = new InviteDao(appContext);
        // 初始化联系人信息数据库
        contactDao = new ContactDao(appContext);
    }

    /**
     * 检查用户是否已登录
     * @return 用户是否已登录
     */
    public boolean isLoggedIn() {
        // 调用环信SDK的isLoggedInBefore()方法检查用户是否已登录
        return EMClient.getInstance().isLoggedInBefore();
    }

    /**
     * 从服务器重新登录
     */
    public final void reLogin(){
        // The chat account uses the app user id and the stored chat password from UserSession.
        // Login is skipped when either is empty.
        String userName = UserSession.getInstance().getUserId()+"";//环信userId
        String pwd = UserSession.getInstance().getEasemob()+"";//环信登录密码
        if(TextUtils.isEmpty(userName)){
            return;
        }
        if(TextUtils.isEmpty(pwd)){
            return;
        }
        EMClient.getInstance().login(userName,pwd,new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                try {
                    // After a successful login, groups and conversations are loaded and push
                    // configs fetched. Any failure there is printed, and the success is still
                    // logged.
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                    EMClient.getInstance().pushManager().getPushConfigsFromServer();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                FileUtils.writeLog(logText + "\n" + "环信重新登录成功");
            }
            @Override
            public void onProgress(int progress, String status) {

            }
            @Override
            public void onError(int code, String message) {
                // A failed login is only logged; no retry or navigation follows.
                FileUtils.writeLog(logText + "\n" + "环信重新登录失败，code=" + code + ",str=" + message);
            }
        });
    }

    /**
     * 清除本地登录信息并退出环信
     */
    public final void clearSession() {
        // The id is read before any logout step, so markLoggedOut still gets it after the session
        // starts to be torn down.
        final int id = UserSession.getInstance().getUserId();
        // Cookie and push alias removal run only for a signed-in user, whose id is non-zero. An
        // alias failure is swallowed.
        if (UserSession.getInstance().getUserId() != 0) {
            SystemCookieUtil.removeCookie();
            try {
                MessageTracker.getInstance(AppContext.getContext())
                        .deleteAlias(UserSession.getInstance().getUserId() + "", "kUMessageAliasTypeUserId", new UTrack.ICallBack() {
                            @Override
                            public void onMessage(boolean isSuccess, String message) {
                                if (!isSuccess && message != null) {
                                    String text = "removeAlias--->" + message;
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // These local steps run before the chat logout, in order: local DB helper, app settings,
        // forum list, an EndMarkerItem on the bus, and marking the account logged out.
        LocalDbHelper.init();
        AppSettingsManager.getInstance().logout();
        MyApplication.getParentForumsList().clear();
        MyApplication.getBus().post(new EndMarkerItem());
        AccountManager.markLoggedOut(id);
        // Logs out of chat with device token unbinding and no callback. logout2 ends any call and
        // runs resetState whether the server logout succeeds or fails.
        ChatService.getInstance().logout(true, null);
        // UserSession is logged out only when the user table is non-empty.
        if (DaoManager.getInstance().getUsers().size() > 0) {
            UserSession.getInstance().logout();
            MyApplication.getParentForumsList().clear();
        }
    }

    /**
     * 退出登录并导航
     * 退出成功后跳转到登录页面，失败时提示
     */
    public final void logoutAndNavigate() {
        // The outcome of the full logout decides what the user sees next.
        AccountManager.logoutFully(new AccountManager.LoginCallback() {
            @Override
            public void onSuccess() {
                // The login screen is opened only when some activity is alive.
                if (AppContext.getActivityCount() > 0) {
                    Intent intent = new Intent(appContext, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    appContext.startActivity(intent);
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(String msg) {
                // This toast is the only sign of a failed logout.
                Toast.makeText(appContext, "退出登录失败……", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 异步获取联系人列表
     * @param callback 回调方法，用于处理获取到的联系人列表
     */
    public void asyncFetchContactsFromServer(final EMValueCallBack<List<String>> callback) {
        // A call made while a fetch is running returns without ever invoking its callback.
        if (contactSyncing) { // 如果已经在同步联系人，则直接返回
            return;
        }
        contactSyncing = true; // 设置同步联系人标志为true

        new Thread() {
            @Override
            public void run() {
                try {
                    List<String> usernames = EMClient.getInstance().contactManager().getAllContactsFromServer(); // 获取服务器上的所有联系人
                    // Ids of this same account on other platforms are fetched as well.
                    List<String>  selfIds = EMClient.getInstance().contactManager().getSelfIdsOnOtherPlatform();
                    // Checked after the network calls, so results that arrive after a logout are
                    // discarded and listeners are told of failure. The callback is not called in
                    // that case.
                    if (!isLoggedIn()) {
                        contactSynced = false;
                        contactSyncing = false;
                        notifySyncContactListener(false); // 通知同步联系人监听器失败
                        return;
                    }

                    // The self ids join the same list the callback later receives.
                    if (selfIds.size() > 0) {
                        usernames.addAll(selfIds);
                    }
                    // Keyed by name, so duplicates collapse. Server names a and b plus self id a
                    // give a map of two users, while the callback receives the three-element list.
                    Map<String, EaseUser> userlist = new HashMap<String, EaseUser>();
                    for (String username : usernames) {
                        EaseUser user = new EaseUser(username);
                        // Each user gets its initial set before storage, the same way getUser
                        // fills in unknown names.
                        ChatMessageHelper.setUserInitial(user);

                        userlist.put(username, user);
                    }
                    // Both calls go through getContacts, so the existing map is refilled in place
                    // and anyone holding it sees the new entries.
                    getContacts().clear();
                    getContacts().putAll(userlist);
                    // 保存到数据库
                    new ContactDao(appContext).saveContacts(new ArrayList<EaseUser>(userlist.values()));
                    // Records success in settings alongside the synced flag. The error path below
                    // writes false.
                    settings.setAutoAcceptGroupInvite(true); // 设置自动接受群组邀请
                    EMLog.i("EaseHXSDKHelper", "set contact syn status to true");
                    // Flags and listeners are updated before the callback runs, so listeners learn
                    // of success first.
                    contactSynced = true;
                    contactSyncing = false;
                    notifySyncContactListener(true); // 通知同步联系人监听器成功
                    if (callback != null) {
                        callback.onSuccess(usernames); // 调用回调方法返回成功
                    }
                } catch (HyphenateException e) {
                    // Every failure clears both flags, so the next onConnected tries the fetch
                    // again.
                    settings.setAutoAcceptGroupInvite(false); // 设置自动接受群组邀请为false
                    contactSynced = false;
                    contactSyncing = false;
                    notifySyncContactListener(false); // 通知同步联系人监听器失败
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError(e.getErrorCode(), e.toString()); // 调用回调方法返回错误
                    }
                }
            }
        }.start();
    }

    /**
     * 通知同步联系人监听器
     * @param success 同步是否成功
     */
    public void notifySyncContactListener(boolean success){
        // Runs on the fetch thread. The list is null until registerConnectionAndSync has created
        // it.
        for (SyncStatusListener listener : contactSyncListeners) { // 遍历同步联系人监听器列表
            listener.onSyncStatusChanged(success); // 调用监听器的onSyncStatusChanged方法通知同步状态
        }
    }

    /**
     * 异步获取黑名单列表
     * @param callback 回调方法，用于处理获取到的黑名单列表
     */
    public void asyncFetchBlackListFromServer(final EMValueCallBack<List<String>> callback) {
        // Same in-flight rule as the contact fetch: a second call returns at once and its callback
        // never runs.
        if (blacklistSyncing) { // 如果已经在同步黑名单，则直接返回
            return;
        }
        blacklistSyncing = true; // 设置同步黑名单标志为true

        new Thread() {
            @Override
            public void run() {
                try {
                    // The list is not stored here; only the callback receives it.
                    List<String> blockedList = EMClient.getInstance().contactManager().getBlackListFromServer(); // 获取黑名单列表
                    // Results that arrive after a logout are dropped, and listeners are told of
                    // failure.
                    if (!isLoggedIn()) {
                        blacklistSynced = false;
                        blacklistSyncing = false;
                        notifySyncBlacklistListener(false); // 通知同步黑名单监听器失败
                        return;
                    }
                    settings.setNotifySoundEnabled(true); // 设置通知声音状态为true
                    // Once true, onConnected does not fetch the blacklist again until resetState
                    // or a failure clears it.
                    blacklistSynced = true;
                    blacklistSyncing = false;
                    notifySyncBlacklistListener(true); // 通知同步黑名单监听器成功
                    if (callback != null) {
                        callback.onSuccess(blockedList); // 调用回调方法返回黑名单列表
                    }
                } catch (HyphenateException e) {
                    // On an SDK error only the callback hears of it; blacklist listeners are not
                    // notified on this path.
                    settings.setNotifySoundEnabled(false); // 设置通知声音状态为false
                    blacklistSynced = false;
                    blacklistSyncing = false;
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError(e.getErrorCode(), e.toString()); // 调用回调方法返回错误
                    }
                }
            }
        }.start();
    }

    /**
     * 通知同步黑名单监听器
     * @param success 同步是否成功
     */
    public void notifySyncBlacklistListener(boolean success){
        for (SyncStatusListener listener : blacklistSyncListeners) { // 遍历同步黑名单监听器列表
            listener.onSyncStatusChanged(success); // 调用监听器的onSyncStatusChanged方法通知同步状态
        }
    }

    /**
     * 同步群组列表
     * @param callback 回调方法，用于处理同步群组的结果
     */
    public synchronized void asyncFetchGroupsFromServer(final EMCallBack callback){
        // The method is synchronized, so callers check and set groupSyncing atomically. The worker
        // thread clears the flag outside that lock.
        if(groupSyncing){ // 如果已经在同步群组，则直接返回
            return;
        }

        groupSyncing = true; // 设置同步群组标志为true

        new Thread(){
            @Override
            public void run(){
                try {
                    // 从服务器获取加入的群组列表
                    EMClient.getInstance().groupManager().getJoinedGroupsFromServer();

                    // Checked after the server call, so a logout during the request counts as a
                    // failure.
                    if(!isLoggedIn()){
                        groupSynced = false;
                        groupSyncing = false;
                        notifySyncGroupListener(false); // 通知同步群组监听器失败
                        return;
                    }

                    // Success is recorded in settings before the flags and listeners are updated.
                    settings.setNotificationEnabled(true); // 设置通知启用状态为true

                    groupSynced = true;
                    groupSyncing = false;
                    notifySyncGroupListener(true); // 通知同步群组监听器成功
                    if (callback != null) {
                        callback.onSuccess(); // 调用回调方法返回成功
                    }
                } catch (HyphenateException e) {
                    settings.setNotificationEnabled(false); // 设置通知启用状态为false
                    groupSynced = false;
                    groupSyncing = false;
                    notifySyncGroupListener(false); // 通知同步群组监听器失败
                    if(callback != null){
                        callback.onError(e.getErrorCode(), e.toString()); // 调用回调方法返回错误
                    }
                }
            }
        }.start();
    }

    /**
     * 通知同步群组监听器
     * @param success 同步是否成功
     */
    public void notifySyncGroupListener(boolean success){
        // Same rules as the contact notifier: it runs on the fetch thread, and the list is null
        // before registerConnectionAndSync.
        for (SyncStatusListener listener : groupSyncListeners) { // 遍历同步群组监听器列表
            listener.onSyncStatusChanged(success); // 调用监听器的onSyncStatusChanged方法通知同步状态
        }
    }

    /**
     * 获取设置模型
     * @return 设置模型
     */
    /** Whether a voice message is playing now; the chat list shows the playing one animated. */
    public boolean voicePlaying;

    /**
     * Returns the same object as getSettings.
     */
    public EaseHXSDKModel getEaseModel() {
        return getSettings();
    }

    /** The main screen registers while shown, so notifications know the app is in front. */
    public void register(Activity activity) {
        // Adds the activity to the IM manager's activity list. unregister removes it again,
        // through the same methods as onActivityResumed and onActivityPaused.
        onActivityResumed(activity);
    }

    public void unregister(Activity activity) {
        onActivityPaused(activity);
    }

    public ConnectionManager getConnectionManager() {
        return connectionManager;
    }

    /**
     * Created with the instance, so getConnectionManager never returns null.
     */
    public final ConnectionManager connectionManager = new ConnectionManager();

    /** Signs in to the chat server again when the app's user is signed in but the chat client isn't. */
    public class ConnectionManager {
        public void connect() {
            // Does nothing when the SDK already reports a login. Otherwise reLogin uses the
            // credentials held in UserSession.
            if (!isLoggedIn()) {
                reLogin();
            }
        }
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        // Every logout goes through logout2.
        logout2(unbindDeviceToken, callback);
    }

    /** A friend renamed: the recent conversations show the new name. */
    public static void handleFriendNameUpdate(EMMessage message) {
        // Static, so it works without the instance. It touches only the SDK's conversations and
        // UserSession.
        updateFriendName(message);
    }

    public EaseHXSDKModel getSettings(){
        return settings;
    }

    public MessageHandler getMessageHandler(){
        // imManager is set only by a successful init, so this needs init to have run.
        return imManager.getChatHelper();
    }

    /**
     * 获取自定义联系人字典
     * @return 自定义联系人字典
     */
    public Map<String, EaseUser> getContacts(){
        // 联系人信息在登录时初始化
        if(isLoggedIn() && contacts == null){
            // The map is loaded from settings only while logged in, and only once. It stays cached
            // until resetState empties it.
            contacts = getSettings().getContacts();
        }

        if (contacts == null) {
            // While still null, a new empty Hashtable is returned on each call and not stored, so
            // entries put into it are not kept.
            return new Hashtable<String, EaseUser>();
        }

        return contacts;
    }

    /**
     * 设置自定义联系人字典
     * @param newContacts 自定义联系人字典
     */
    public void setContacts(Map<String, EaseUser> newContacts) {
        // A null argument empties the current map in place and keeps the same object, so any
        // holder of it sees it empty.
        if (newContacts == null) {
            if (contacts != null) {
                contacts.clear();
            }
            return;
        }

        contacts = newContacts;
    }

    /**
     * 获取自定义机器人用户字典
     * @return 自定义机器人用户字典
     */
    public Map<String, RobotUser> getRobotUserList(){
        // 机器人用户信息在登录时初始化
        if(isLoggedIn() && robotUsers == null){
            // May still return null when not logged in or when settings supply no robots; getUser
            // checks for that.
            robotUsers = getSettings().getRobots();
        }
        return robotUsers;
    }

    /**
     * 设置自定义机器人用户字典
     * @param robotList 自定义机器人用户字典
     */
    public void setRobotUserList(Map<String, RobotUser> robotList) {
        robotUsers = robotList;
    }

    /**
     * 在后台运行任务
     * @param runnable 待运行的任务
     */
    public void runInBackground(Runnable runnable) {
        // Tasks run on the cached pool, with no ordering between them.
        executor.execute(runnable);
    }

    /**
     * 获取当前用户ID
     * @return 当前用户ID
     */
    public String getCurrentUserId(){
        // The first non-null answer is cached, and nothing else in this class assigns userId.
        if(userId == null){
            userId = getSettings().getCurrentUsername();
        }
        return userId;
    }

    /**
     * 记录事件
     * @param eventMsg 事件描述消息
     */
    public void logEvent(String eventMsg) {
        String logEvent = "receive invitation to join the group：" + eventMsg;
    }

    /**
     * 添加邀请消息
     * @param msg 邀请消息
     */
    public final void addInviteMessage(InviteMessage msg) {
        // Creates the DAO if initDatabases has not run. Each saved invite adds one to the unread
        // count.
        if (inviteDao == null) {
            inviteDao = new InviteDao(appContext);
        }
        inviteDao.saveInvite(msg);
        inviteDao.incrementUnread(1);
    }

    /**
     * 获取用户信息
     * @param username 用户名
     * @return 用户信息
     */
    public final EaseUser getUser(String username) {
        // Looks in contacts, then robots, then builds a new user with its initial set, so the
        // result is never null. A new user is not added to contacts.
        EaseUser easeUser = getContacts().get(username);
        if (easeUser == null && getRobotUserList() != null) {
            easeUser = getRobotUserList().get(username);
        }
        if (easeUser == null) {
            easeUser = new EaseUser(username);
            ChatMessageHelper.setUserInitial(easeUser);
        }
        return easeUser;
    }

    /**
     * 从IM管理器中移除Activity
     * @param activity 当前Activity
     */
    public void onActivityPaused(Activity activity) {
        // Both methods go to the IM manager, so imManager must have been set by init.
        imManager.removeActivity(activity);
    }

    /**
     * 向IM管理器中添加Activity
     * @param activity 当前Activity
     */
    public void onActivityResumed(Activity activity) {
        imManager.addActivity(activity);
    }

    /**
     * 同步状态监听器接口
     */
    public interface SyncStatusListener {
        /**
         * 同步结束时调用
         * @param success 如果同步成功则为true，否则为false
         */
        void onSyncStatusChanged(boolean success);
    }

    /**
     * 多设备监听器类
     */
    public class MultiDeviceListener implements EMMultiDeviceListener {
        /**
         * Contact events run on the SDK callback thread, unlike group events, which are moved to
         * the pool.
         */
        @Override
        public void onContactEvent(int event, String target, String ext) {
            switch(event) {
                // The contact is removed from memory, the contact table and the invite table, and
                // its conversation is deleted with false as the second argument. The change
                // broadcast follows.
                case EMMultiDeviceListener.CONTACT_REMOVE: {
                    // 处理删除联系人事件
                    getContacts().remove(target);
                    contactDao.deleteContact(target);
                    inviteDao.deleteInvite(target);
                    EMClient.getInstance().chatManager().deleteConversation(target, false);
                    broadcastManager.sendBroadcast(new Intent("action_contact_changed"));
                    logEvent("CONTACT_REMOVE");
                    break;
                }
                case EMMultiDeviceListener.CONTACT_ACCEPT: {
                    // 处理接受联系人事件
                    Map<String, EaseUser> localUsers = getContacts();
                    // The contact is saved to the database only when new, but the in-memory entry
                    // is always replaced by a bare user.
                    EaseUser user = new EaseUser(target);
                    // 保存到DB和内存中
                    if(!localUsers.containsKey(target)) {
                        contactDao.saveContact(user);
                    }
                    localUsers.put(target, user);
                    // 更新邀请状态
                    handleInviteStatus(target, "", InviteMessage.InviteMessageStatus.MULTI_DEVICE_CONTACT_ACCEPT);
                    broadcastManager.sendBroadcast(new Intent("action_contact_changed"));
                    logEvent("CONTACT_ACCEPT");
                    break;
                }
                // Declines and allows only update or create the invite record; the contact list
                // stays untouched.
                case EMMultiDeviceListener.CONTACT_DECLINE: {
                    // 处理拒绝联系人事件
                    handleInviteStatus(target, "", InviteMessage.InviteMessageStatus.MULTI_DEVICE_CONTACT_DECLINE);
                    logEvent("CONTACT_DECLINE");
                    break;
                }
                case EMMultiDeviceListener.CONTACT_BAN: {
                    // 处理被加入黑名单事件
                    handleInviteStatus(target, "", InviteMessage.InviteMessageStatus.MULTI_DEVICE_CONTACT_BAN);
                    logEvent("CONTACT_BAN");

                    // 同步到本地联系人数据库
                    getInstance().getContacts().remove(userId);
                    contactDao.deleteContact(userId);
                    inviteDao.deleteInvite(userId);

                    EMClient.getInstance().chatManager().deleteConversation(userId,
                            false);

                    broadcastManager.sendBroadcast(new Intent("action_contact_changed"));
                    break;
                }
                case EMMultiDeviceListener.CONTACT_ALLOW: {
                    // 处理被移出黑名单事件
                    handleInviteStatus(target, "", InviteMessage.InviteMessageStatus.MULTI_DEVICE_CONTACT_ALLOW);
                    logEvent("CONTACT_ALLOW");
                    break;
                }
                default: {
                    break;
                }
            }

        }

        @Override
        public void onGroupEvent(int event, final String target, final List<String> usernames) {
            // Events are handled on a pool thread, and only HyphenateException is caught. Cases
            // that read usernames.get(0) expect at least one name.
            runInBackground(new Runnable() {
                @Override
                public void run() {
                    try {
                        switch (event) {
                            case EMMultiDeviceListener.GROUP_CREATE: {
                                // 处理创建群组事件
                                logEvent("GROUP_CREATE");
                                // Create and invite events only add a notice. Destroy, join, leave
                                // and invite-accept also broadcast action_group_changed.
                                sendMultiDeviceNotice(target, "", "", "", InviteMessage.InviteMessageStatus.MULTI_DEVICE_GROUP_CREATE);
                                break;
                            }
                            case EMMultiDeviceListener.GROUP_DESTROY: {
                                // 处理销毁群组事件
                                logEvent("GROUP_DESTROY");
                                // Destroy, leave and apply delete earlier invite records for the
                                // group before storing the new notice.
                                inviteDao.deleteByGroupId(target);
                                sendMultiDeviceNotice(target, "", "", "", InviteMessage.InviteMessageStatus.MULTI_DEVICE_GROUP_DESTROY);
                                broadcastManager.sendBroadcast(new Intent("action_group_changed"));
                                break;
                            }
                            case EMMultiDeviceListener.GROUP_JOIN: {
                                // 处理加入群组事件
                                logEvent("GROUP_JOIN");
                                broadcastManager.sendBroadcast(new Intent("action_group_changed"));
                                sendMultiDeviceNotice(target, "", "", "", InviteMessage.InviteMessageStatus.MULTI_DEVICE_GROUP_JOIN);
                                break;
                            }
                            case EMMultiDeviceListener.GROUP_LEAVE: {
                                // 处理离开群组事件
                                logEvent("GROUP_LEAVE");
                                inviteDao.deleteByGroupId(target);
                                sendMultiDeviceNotice(target, "", "", "", InviteMessage.InviteMessageStatus.MULTI_DEVICE_GROUP_LEAVE);
                                broadcastManager.sendBroadcast(new Intent("action_group_changed"));
                                break;
                            }
                            case EMMultiDeviceListener.GROUP_APPLY: {
                                // 处理加入群组申请事件
                                logEvent("GROUP_APPLY");
                                inviteDao.deleteByGroupId(target);
                                sendMultiDeviceNotice(target, "", "", "", InviteMessage.InviteMessageStatus.MULTI_DEVICE_GROUP_APPLY);
                                break;
                            }
                            case EMMultiDeviceListener.GROUP_APPLY_ACCEPT: {
                                // 处理接受加入群组申请事件
                                logEvent("GROUP_ACCEPT");
                                // The group invite row is updated with the first name before the
                                // notice is stored.
                                inviteDao.updateGroupInvite(target, usernames.get(0));
                                sendMultiDeviceNotice(target, "", usernames.get(0), "", InviteMessage.InviteMessageStatus.MULTI_DEVICE_GROUP_APPLY_ACCEPT);
                                break;
                            }
                            case EMMultiDeviceListener.GROUP_APPLY_DECLINE: {
                                // 处理拒绝加入群组申请事件
                                logEvent("GROUP_APPLY_DECLINE");
                                inviteDao.updateGroupInvite(target, usernames.get(0));
                                sendMultiDeviceNotice(target, "", usernames.get(0), "", InviteMessage.InviteMessageStatus.MULTI_DEVICE_GROUP_APPLY_DECLINE);
                                break;
                            }
                            case EMMultiDeviceListener.GROUP_INVITE: {
                                // 处理邀请加入群组事件
                                logEvent("GROUP_INVITE");
                                sendMultiDeviceNotice(target, "", usernames.get(0), "", InviteMessage.InviteMessageStatus.MULTI_DEVICE_GROUP_INVITE);
                                break;
                            }
                            case EMMultiDeviceListener.GROUP_INVITE_ACCEPT: {
                                // 处理接受邀请加入群组事件
                                logEvent("GROUP_INVITE_ACCEPT");
                                String inviteText = appContext.getString(R.string.Invite_you_to_join_a_group_chat);
                                inviteDao.deleteInvite(target);
                                sendMultiDeviceNotice(target, "", "", "", InviteMessage.InviteMessageStatus.MULTI_DEVICE_GROUP_INVITE_ACCEPT);
                                broadcastManager.sendBroadcast(new Intent("action_group_changed"));
                                break;
                            }
                            case EMMultiDeviceListener.GROUP_INVITE_DECLINE: {
                                // 处理拒绝邀请加入群组事件
                                logEvent("GROUP_INVITE_DECLINE");
                                inviteDao.deleteInvite(target);
                                sendMultiDeviceNotice(target, "", usernames.get(0), "", InviteMessage.InviteMessageStatus.MULTI_DEVICE_GROUP_INVITE_DECLINE);
                                break;
                            }
                            case EMMultiDeviceListener.GROUP_KICK: {
                                // 处理被移出群组事件
                                logEvent("GROUP_KICK");
                                sendMultiDeviceNotice(target, "", usernames.get(0), "", InviteMessage.InviteMessageStatus.MULTI_DEVICE_GROUP_INVITE_DECLINE);
                                break;
                            }
                            case EMMultiDeviceListener.GROUP_BAN: {
                                // 处理被加入群组黑名单事件
                                logEvent("GROUP_BAN");
                                sendMultiDeviceNotice(target, "", usernames.get(0), "", InviteMessage.InviteMessageStatus.MULTI_DEVICE_GROUP_BAN);
                                break;
                            }
                            case EMMultiDeviceListener.GROUP_ALLOW: {
                                // 处理群组移出黑名单事件
                                logEvent("GROUP_ALLOW");
                                sendMultiDeviceNotice(target, "", usernames.get(0), "", InviteMessage.InviteMessageStatus.MULTI_DEVICE_GROUP_ALLOW);
                                break;
                            }
                            case EMMultiDeviceListener.GROUP_BLOCK: {
                                // 处理屏蔽群组事件
                                logEvent("GROUP_BLOCK");
                                sendMultiDeviceNotice(target, "", "", "", InviteMessage.InviteMessageStatus.MULTI_DEVICE_GROUP_BLOCK);
                                break;
                            }
                            case EMMultiDeviceListener.GROUP_UNBLOCK: {
                                // 处理取消屏蔽群组事件
                                logEvent("GROUP_UNBLOCK");
                                sendMultiDeviceNotice(target, "", "", "", InviteMessage.InviteMessageStatus.MULTI_DEVICE_GROUP_UNBLOCK);
                                break;
                            }
                            case EMMultiDeviceListener.GROUP_ASSIGN_OWNER: {
                                // 处理群组转让事件
                                logEvent("GROUP_ASSIGN_OWNER");
                                sendMultiDeviceNotice(target, "", usernames.get(0), "", InviteMessage.InviteMessageStatus.MULTI_DEVICE_GROUP_ASSIGN_OWNER);
                                break;
                            }
                            case EMMultiDeviceListener.GROUP_ADD_ADMIN: {
                                // 处理添加群管理员事件
                                logEvent("GROUP_ADD_ADMIN");
                                sendMultiDeviceNotice(target, "", usernames.get(0), "", InviteMessage.InviteMessageStatus.MULTI_DEVICE_GROUP_ADD_ADMIN);
                                break;
                            }
                            case EMMultiDeviceListener.GROUP_REMOVE_ADMIN: {
                                // 处理移除群管理员事件
                                logEvent("GROUP_REMOVE_ADMIN");
                                sendMultiDeviceNotice(target, "", usernames.get(0), "", InviteMessage.InviteMessageStatus.MULTI_DEVICE_GROUP_REMOVE_ADMIN);
                                break;
                            }
                            case EMMultiDeviceListener.GROUP_ADD_MUTE: {
                                // 处理群组添加禁言事件
                                logEvent("GROUP_ADD_MUTE");
                                sendMultiDeviceNotice(target, "", usernames.get(0), "", InviteMessage.InviteMessageStatus.MULTI_DEVICE_GROUP_ADD_MUTE);
                                break;
                            }
                            case EMMultiDeviceListener.GROUP_REMOVE_MUTE: {
                                // 处理群组移除禁言事件
                                logEvent("GROUP_REMOVE_MUTE");
                                sendMultiDeviceNotice(target, "", usernames.get(0), "", InviteMessage.InviteMessageStatus.MULTI_DEVICE_GROUP_REMOVE_MUTE);
                                break;
                            }
                            default:
                                break;
                        }
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        /**
         * 发送多设备通知
         * @param groupId 群组ID
         * @param groupName 群组名称
         * @param inviter 邀请者
         * @param reason 拒绝理由
         * @param status 邀请状态
         */
        public final void sendMultiDeviceNotice(String groupId, String groupName, String inviter, String reason, InviteMessage.InviteMessageStatus status) {
            // Each notice becomes an invite record with the group id as both sender and group.
            // addInviteMessage raises the unread count by one.
            InviteMessage msg = new InviteMessage();
            msg.setFrom(groupId);
            msg.setTime(System.currentTimeMillis());
            msg.setGroupId(groupId);
            msg.setGroupName(groupName);
            msg.setReason(reason);
            msg.setGroupInviter(inviter);
            String notice = "receive invitation to join the group：" + groupName;
            msg.setStatus(status);
            addInviteMessage(msg);
        }

        /**
         * 处理邀请状态
         * @param target 被邀请者ID
         * @param reason 拒绝理由
         * @param status 邀请状态
         */
        public final void handleInviteStatus(String target, String reason, InviteMessage.InviteMessageStatus status) {
            InviteMessage msg = null;
            // 更新DB中的邀请状态
            List<InviteMessage> msgs = inviteDao.getAllInvites();
            // The first record whose sender equals target wins. Later matches are left alone.
            for (InviteMessage m : msgs) {
                if (m.getFrom().equals(target)) {
                    msg = m;
                    break;
                }
            }
            if (msg != null) {
                // Invite message found
                // Update invite message
                ContentValues values = new ContentValues();
                msg.setStatus(status);
                // The status is stored by enum ordinal, so reordering InviteMessageStatus would
                // change the meaning of rows already saved.
                values.put("status", msg.getStatus().ordinal());
                inviteDao.updateInvite(msg.getFlag(), values);
            } else {
                // Invite message not found
                // Create new invite message and put into DB
                msg = new InviteMessage();
                // When no record exists, a new one is added and counted as unread.
                msg.setFrom(userId);
                msg.setTime(System.currentTimeMillis());
                msg.setReason(reason);
                msg.setStatus(status);
                addInviteMessage(msg);
            }
        }
    }

    /**
     * 群组变更监听器类
     */
    public class GroupChangeListener implements EMGroupChangeListener {
        /**
         * Apart from onAutoAcceptInvitationFromGroup, each callback here only passes a text to
         * logEvent and changes no state.
         */
        @Override
        public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
            logEvent("onInvitationReceived: " + groupName);
        }

        @Override
        public void onRequestToJoinAccepted(String s, String s1, String s2) {
            logEvent("onRequestToJoinAccepted: " + s1);
        }

        @Override
        public void onSharedFileAdded(String s, EMMucSharedFile emMucSharedFile) {
            logEvent("onSharedFileAdded, groupId" + s);
        }

        @Override
        public void onSharedFileDeleted(String s, String s1) {
            logEvent("onSharedFileDeleted, groupId" + s);
        }

        @Override
        public void onUserRemoved(String groupId, String groupName) {
            logEvent("onUserRemoved: " + groupName);
        }

        @Override
        public void onGroupDestroyed(String s, String s1) {
            logEvent("onGroupDestroyed: " + s1);
        }

        @Override
        public void onRequestToJoinReceived(String s, String s1, String s2, String s3) {
            logEvent("onRequestToJoinReceived: " + s1);
        }

        @Override
        public void onRequestToJoinDeclined(String s, String s1, String s2, String s3) {
            logEvent("onAutoAcceptInvitationFromGroup" + s1);
        }

        @Override
        public void onOwnerChanged(String s, String s1, String s2) {
            logEvent("onOwnerChanged new:" + s1 + " old:" + s2);
        }

        @Override
        public void onAdminAdded(String s, String s1) {
            logEvent("onAdminAdded: " + s1);
        }

        @Override
        public void onAdminRemoved(String s, String s1) {
            logEvent("onAdminRemoved: " + s1);
        }

        @Override
        public void onMemberJoined(String s, String s1) {
            logEvent("onMemberJoined: " + s1);

        }

        @Override
        public void onMemberExited(String s, String s1) {
            logEvent("onMemberExited: " + s1);
        }

        @Override
        public void onAnnouncementChanged(String s, String s1) {
            logEvent("onAnnouncementChanged, groupId" + s);
        }

        @Override
        public void onMuteListAdded(String s, List<String> list, long l) {
            // Builds a comma-terminated list, so members a and b give "a,b,".
            StringBuilder groupId = new StringBuilder();
            for (String mList : list) {
                groupId.append(mList).append(",");
            }
            logEvent("onMuterListAdded: " + groupId.toString());

        }

        @Override
        public void onMuteListRemoved(String s, List<String> list) {
            StringBuilder groupId = new StringBuilder();
            for (String mList : list) {
                groupId.append(mList).append(",");
            }
            logEvent("onMuterListRemoved: " + groupId.toString());
        }

        @Override
        public void onInvitationAccepted(String groupId, String inviter, String reason) {
            logEvent("onInvitationAccepted: " + groupId);
        }

        @Override
        public void onInvitationDeclined(String groupId, String invitee, String reason) {
            logEvent("onInvitationDeclined: " + groupId);

        }

        @Override
        public void onAutoAcceptInvitationFromGroup(String s, String s1, String s2) {
            logEvent("onAutoAcceptInvitationFromGroup" + s);
            try {
                // The group is fetched from the server on the callback thread itself. A failure is
                // printed and logged with its message.
                EMClient.getInstance().groupManager().getGroupFromServer(s);
            } catch (HyphenateException e) {
                e.printStackTrace();
                Logger.error("EaseHXSDKHelper", "" + e.getMessage());
            }
        }
    }

    /**
     * 联系人监听器类
     */
    public class ContactListener implements EMContactListener {
        @Override
        public void onContactAdded(String username) {
            // Matches the CONTACT_ACCEPT handling: a database row only for a new name, the
            // in-memory entry always replaced, then a change broadcast.
            Map<String, EaseUser> localUsers = getContacts();
            Map<String, EaseUser> toAddUsers = new HashMap<String, EaseUser>();
            EaseUser user = new EaseUser(username);
            // 保存到DB和内存中
            if(!localUsers.containsKey(username)) {
                contactDao.saveContact(user);
            }
            toAddUsers.put(username, user);
            localUsers.putAll(toAddUsers);
            broadcastManager.sendBroadcast(new Intent("action_contact_changed"));
            logEvent("onContactAdded:" + username);
        }

        @Override
        public void onContactDeleted(String username) {
            // Removes the contact from every local store in order: memory, contact table, invites,
            // then its conversation.
            ChatService.getInstance().getContacts().remove(username);
            contactDao.deleteContact(username);
            inviteDao.deleteInvite(username);
            EMClient.getInstance().chatManager().deleteConversation(username, false);

            broadcastManager.sendBroadcast(new Intent("action_contact_changed"));
            logEvent("onContactDeleted:"+username);
        }

        @Override
        public void onContactInvited(String username, String reason) {
            // 查找DB中的邀请消息
            List<InviteMessage> msgs = inviteDao.getAllInvites();
            // Earlier friend requests from this user are removed first, so only the newest
            // remains. Group invites are skipped by the null group id test.
            for (InviteMessage inviteMessage : msgs) {
                if (inviteMessage.getGroupId() == null && inviteMessage.getFrom().equals(username)) {
                    inviteDao.deleteInvite(username);
                }
            }

            // 保存到DB
            InviteMessage msg = new InviteMessage();
            msg.setFrom(username);
            msg.setTime(System.currentTimeMillis());
            msg.setReason(reason);
            logEvent(username + "apply to be your friend,reason: " + reason);

            // 设置邀请者状态
            msg.setStatus(InviteMessage.InviteMessageStatus.BEINVITEED);
            addInviteMessage(msg);
            broadcastManager.sendBroadcast(new Intent("action_contact_changed"));
        }

        @Override
        public void onFriendRequestAccepted(String s) {
            List<InviteMessage> msgs = inviteDao.getAllInvites();
            // Any existing record with this sender stops the method, so no second accepted record
            // or broadcast is made.
            for (InviteMessage inviteMessage : msgs) {
                if (inviteMessage.getFrom().equals(s)) {
                    return;
                }
            }
            // 保存到DB
            InviteMessage msg = new InviteMessage();
            msg.setFrom(s);
            msg.setTime(System.currentTimeMillis());
            logEvent(s + " accept your to be friend");
            msg.setStatus(InviteMessage.InviteMessageStatus.BEAGREED);
            addInviteMessage(msg);
            broadcastManager.sendBroadcast(new Intent("action_contact_changed"));
        }

        @Override
        public void onFriendRequestDeclined(String s) {
            // Only logged; no record is kept.
            logEvent(s + " refused to be your friend");

        }
    }

    public void logout2(final boolean unbindDeviceToken, final EMCallBack callback) {
        try {
            // Any ongoing call is ended first. endCall catches its own errors, and this catch
            // guards the rest.
            endCall();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String logoutText = "logout: " + unbindDeviceToken;
        EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {

            @Override
            public void onSuccess() {
                // Local state is reset on both outcomes, before the caller's callback runs.
                resetState();
                if(callback != null){
                    callback.onSuccess();
                }

            }

            @Override
            public void onProgress(int progress, String status) {
                if(callback != null){
                    callback.onProgress(progress, status);
                }
            }

            @Override
            public void onError(int code, String error) {
                resetState();
                if(callback != null){
                    callback.onError(code, error);
                }
            }
        });
    }

    public void endCall(){
        try {
            // Any exception from ending the call is printed and ignored.
            EMClient.getInstance().callManager().endCall();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新最近会话列表中的会话名称
     * */
    public static void updateFriendName(EMMessage extMsg) {
        //提取数据
        String userId = extMsg.getStringAttribute("userId", null);//用户id
        String userNewName = extMsg.getStringAttribute("userNewName", null);//用户昵称
        // Both the user id and the new name must be present; otherwise nothing changes.
        if(userId != null && userNewName != null){
            //循环修改最近会话名称
            Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
            // Every conversation is visited, but only its last message is changed.
            Iterator<Map.Entry<String, EMConversation>> itr = conversations.entrySet().iterator();
            while (itr.hasNext()){
                Map.Entry<String, EMConversation> entry = itr.next();
                EMConversation conversation = entry.getValue();
                EMMessage message = conversation.getLastMessage();
                if(message == null) continue;
                String username = message.getFrom();//获取发送者环信id
                String userName = message.getTo();//获取接收者环信id
                // The current user's id as text, compared with the sender of each last message.
                String communityId = "" + UserSession.getInstance().getUserId();
                // If the current user sent the last message to the renamed user, the "to"
                // attribute gets the new name. If the renamed user sent it, "from" does: with user
                // "42" renamed "nick", a last message from "42" gets from = "nick".
                if(username.equals(communityId)){
                    //自己发送
                    if(userName.equals(userId)){
                        message.setAttribute("to", userNewName);
                    }
                } else if(username.equals(userId)){
                    //他人发送
                    message.setAttribute("from", userNewName);
                }
                // Called for every conversation that has a last message, whether or not it
                // changed.
                conversation.updateMessage(message);
            }
        }
    }
}
