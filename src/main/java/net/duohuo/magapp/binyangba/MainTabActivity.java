/*
 * Hosts the app's main screen: a bottom tab bar built from the skin configuration's module list,
 * with one fragment per module, plus the code that keeps chat, push, login state and app upgrades
 * in step with it. initData runs the startup sequence (saved-state checks, tab setup, settings
 * listener, push alias binding, version check, shortcuts), and onNewIntent reroutes later launches
 * by their extras and URI host. Event-bus onEvent methods and the chat SDK listeners feed unread
 * counts back into the message tab badge. Account conflicts and removals share one teardown
 * pattern that logs out every subsystem before offering a new login. The module list index doubles
 * as the tab index throughout, so every lookup by position assumes the configuration has not
 * changed since initBottomTabs ran.
 */
package net.duohuo.magapp.binyangba;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMClientListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.qianfanyun.skinlibrary.ConfigProvider;
import com.qianfanyun.skinlibrary.bean.config.Entrance;
import com.qianfanyun.skinlibrary.bean.config.Module;
import com.qianfanyun.skinlibrary.bean.config.Publish;
import com.qianfanyun.skinlibrary.bean.config.Tab;
import com.qianfanyun.skinlibrary.resource.ResourcesHelper;
import com.samluys.tablib.QFBottomTabLayout;
import lib.statusbar.util.StatusBarUtil;
import app.util.DebugFunction;
import com.sdu.didi.openapi.DIOpenSDK;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;
import com.wangjing.dbhelper.model.UserLoginEntity;

import app.database.DaoManager;
import app.account.UserSession;
import app.network.ApiClient;
import app.util.AppContext;
import app.util.Logger;
import app.util.StringUtils;
import app.util.PreferenceStore;
import retrofit2.Call;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import app.push.ChatService;
import app.push.HmsPushManager;
import app.api2.SiteToolApi;
import app.api2.UserApi;
import app.base.ChatConnectionManager;
import app.chat.AppChatManager;
import app.chat.util.ChatMessageHelper;
import app.network.AppConstants;
import app.event.ActionItem;
import app.event.EndMarkerItem;
import app.event.HintItem;
import app.event.PushMessageHolder;
import app.event.ScrollOffsetHolder;
import app.event.TextHolder;
import app.event.UnsupportedHandler;
import app.contacts.ContactIndex;
import app.contacts.ContactsMarker;
import app.contacts.ContactsPlaceholder;
import app.event.upload.EmptyEvent;
import app.util.StatusListener;
import app.localdb.LocalDbHelper;
import app.home.factory.BindPhoneDialog;
import app.home.factory.NoticeDialog;
import app.home.factory.ModuleFragmentFactory;
import app.ui.dialog.DownloadDialog;
import app.ui.dialog.NotificationGuideDialog;
import app.util.AccountManager;
import app.util.ActivityLauncher;
import app.util.UploadHelper;
import app.util.AdBannerHelper;
import app.util.AppSettingsManager;
import app.util.AppUtils;
import app.util.ChatUtils;
import app.util.DateTimeUtil;
import app.util.DeviceInfo;
import app.util.MessageTracker;
import app.util.PermissionHelper;
import app.util.UmengEventTracker;
import app.pay.PayHelper;

import net.duohuo.magapp.binyangba.activity.Chat.RadarActivity;
import net.duohuo.magapp.binyangba.activity.Forum.ForumPublishActivity;
import net.duohuo.magapp.binyangba.activity.Forum.PostActivity;
import net.duohuo.magapp.binyangba.activity.HomeSpecialTopicActivity;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.My.mypai.PaiMessageActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiDetailActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiFriendActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiNearActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiTagActivity;
import net.duohuo.magapp.binyangba.activity.StartActivity;
import net.duohuo.magapp.binyangba.activity.baiduinfoflowmodule.BaiduInfoFlowActivity;
import net.duohuo.magapp.binyangba.activity.photo.CaptureActivity;
import net.duohuo.magapp.binyangba.activity.photo.PhotoActivity;
import net.duohuo.magapp.binyangba.activity.publish.camera.CameraConfig;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.BaseHomeFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.CheckVersionEntity;
import net.duohuo.magapp.binyangba.entity.PosEntity;
import net.duohuo.magapp.binyangba.entity.ResultCallback;
import net.duohuo.magapp.binyangba.entity.TabEntity;
import net.duohuo.magapp.binyangba.fragment.ChatFragment;
import net.duohuo.magapp.binyangba.fragment.HomeFragment;
import net.duohuo.magapp.binyangba.js.system.SystemCookieUtil;
import net.duohuo.magapp.binyangba.webviewlibrary.SystemWebViewFragment;
import net.duohuo.magapp.binyangba.webviewlibrary.SystemWebviewActivity;
import net.duohuo.magapp.binyangba.wedgit.dialog.PublishListDialog;
import net.duohuo.magapp.binyangba.wedgit.dialog.UmengDialog;

/**
 * Lifecycle pairing matters here: the bus is registered in initData and unregistered in onDestroy,
 * the chat message listener is added in onResume and removed in onStop, and the handler's queue is
 * cleared in onDestroy. Chat SDK callbacks go through runOnUiThread before they touch the tab bar.
 */
public class MainTabActivity extends BaseActivity {
    private static final String TAG = MainTabActivity.class.getSimpleName();

    /**
     * Reused across resumes; showUmengDialog creates it once and refills its text for each pending
     * push message.
     */
    private UmengDialog umengDialog; // 弹出对话框
    public static int EMOJI_TAB_CONTENT;

    private PublishListDialog publishListDialog;
    private NoticeDialog frozenDialog;
    private QFBottomTabLayout bottomTabLayout;
    /**
     * Stays empty unless the last version check returned a forced-upgrade notice; a non-empty
     * value is what selects upgradeType 2 and is shown as the low-version message in the download
     * dialog.
     */
    private String forceUpgradeReminder;
    /**
     * Compared in isWithinOpenInterval against DateTimeUtil.getHourRemainder of now and the last
     * prompt time; 0 makes the optional upgrade prompt appear on every launch.
     */
    private int reminderFrequency;
    private DownloadDialog downloadDialog;
    /**
     * Empty until a successful version check; downloadApk only logs while it is empty, and the
     * background download also requires it to contain ".apk".
     */
    private String downloadUrl = "";
    private String content = "";
    /**
     * 0 means no upgrade, 1 an optional one whose dialog the back key and onActionFinished may
     * dismiss, 2 a forced one whose dialog closes the whole activity on back or search.
     */
    private int upgradeType = 0;
    private com.squareup.okhttp.Call downloadTask;
    /**
     * Path of a finished package, either found on disk by findApkFile or reported by the download
     * callback, used to start the installer.
     */
    private String apkPath;
    private String versionName;
    /**
     * Negation of AppUtils.shouldDownloadApk(versionName); when true, showDownloadDialog first
     * looks for a package already in the download directory and offers to install it.
     */
    private boolean needUpdate = false;
    private UMessage pendingMessage;    //未处理的友盟消息
    private BindPhoneDialog removedDialog;    //账号被移除提示框
    private boolean accountRemoved = false;    //账号在别处移除标志
    private boolean isConflict = false; // 账号被挤掉线
    /**
     * Messages 1577 and 1578 bind push aliases; delayed runnables such as the login redirect and
     * the notification check are also posted here, so onDestroy can drop them in one call.
     */
    private MainHandler handler = new MainHandler(this);
    /**
     * Set before the teardown in showConflictDialog and cleared by either of its buttons, so
     * conflict intents arriving while the dialog is open are ignored in initData and onNewIntent.
     */
    private boolean conflictHandled; //账号被挤下线已处理标志
    private AlertDialog.Builder tokenConflictBuilder; // token被其他终端挤下的提示dialog
    /**
     * Time of the last isFastDoubleClick call, updated on every call whether or not that call
     * counted as a double click.
     */
    private long lastClickTime = 0;
    /**
     * Zero at start, so the first back press always shows the hint because the gap to the current
     * time is far above 2000 ms.
     */
    private long lastBackPressTime;

    /**
     * Holds the activity only weakly so a message still in the queue does not keep a destroyed
     * activity alive; messages that arrive after it is collected are dropped.
     */
    public static class MainHandler extends Handler {
        public WeakReference<MainTabActivity> ref;

        public MainHandler(MainTabActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainTabActivity activity = ref.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // 绑定用户id别名
                case 1577:
                    // Binds the signed-in user's id as a push alias; while nobody is logged in the
                    // message does nothing, which is why sendInitMessages can queue it
                    // unconditionally at startup.
                    try {
                        if (UserSession.getInstance().isLoggedIn()) {
                            MessageTracker.getPushAgent(AppContext.getAppContext()).addAlias(UserSession.getInstance().getUserId() + "", "kUMessageAliasTypeUserId", new UTrack.ICallBack() {
                                @Override
                                public void onMessage(boolean isSuccess, String message) {
                                    if (!isSuccess) {
                                        if (null != message) {
                                            String log = "addAlias--->" + message;
                                        }
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // 绑定分组别名
                case 1578:
                    try {
                        // Buckets the device into one of ten groups: the remainder is taken before
                        // abs, so a hash of -23 gives -3 and then 3, and the result always lies in
                        // 0 to 9.
                        String groupAlias = Math.abs(DeviceInfo.getDeviceIdHashCode() % 10) + "";
                        MessageTracker.getPushAgent(AppContext.getAppContext()).addAlias(groupAlias, "groupid", new UTrack.ICallBack() {
                            @Override
                            public void onMessage(boolean isSuccess, String message) {
                                if (!isSuccess) {
                                    if (null != message) {
                                        String log = "addAlias--->" + message;
                                    }
                                }
                            }
                        });
                        Logger.debug("绑定分组alias==》", "Imei余数为=》" + groupAlias);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Signs the current user into the chat server, or reuses an existing chat session, then loads
     * groups and conversations, refreshes push settings and alias bindings and sets the message
     * tab badge. needRefresh allows one retry through fetchSettings when login fails with code
     * 204; the retry passes false so a second failure ends in a toast rather than another round
     * trip. Nothing happens while logged out or offline.
     */
    public void connectChat(boolean needRefresh) {
        //不需要每次都去执行登录，如果本地有缓存用户名和密码，可以不调用登录
        if (UserSession.getInstance().isLoggedIn()) {
            if (!ChatMessageHelper.isNetworkAvailable(this)) {
                return;
            }
            // The chat password is the value stored as the user's easemob field, which
            // fetchSettings replaces when the server issues a new one.
            final String uid = UserSession.getInstance().getUserId() + "";
            final String password = UserSession.getInstance().getEasemob() + "";
            Logger.debug(TAG, "uid==>" + uid);

            if (TextUtils.isEmpty(uid)) {
                Toast.makeText(this, R.string.User_name_cannot_be_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(password)) {
                Toast.makeText(this, R.string.Password_cannot_be_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            // A fresh login is only needed when the SDK has no cached session; otherwise the same
            // loading work runs on a background thread without logging in again.
            if (!EMClient.getInstance().isLoggedInBefore()) {
                EMClient.getInstance().login(uid, password, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        Logger.debug(TAG, "环信登录成功");
                        // Groups and conversations are loaded before the unread count is taken
                        // below, and the no-push group list is read only after
                        // getPushConfigsFromServer so AppChatManager receives the fetched
                        // settings.
                        try {
                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();
                            EMClient.getInstance().pushManager().getPushConfigsFromServer();
                            AppChatManager.getInstance().setNoPushGroups(EMClient.getInstance().pushManager().getNoPushGroups());
                            doNothing();
                            // Alias binding is redone after every chat login so the push agent's
                            // user-id alias follows the account that just signed in.
                            handler.sendEmptyMessage(1578);
                            handler.sendEmptyMessage(1577);
                            boolean result = EMClient.getInstance().pushManager().updatePushNickname(UserSession.getInstance().getUsername() + "");
                            if (!result) {
                                Logger.debug(TAG, "update current user nick fail" + "==>username=>" + UserSession.getInstance().getUsername());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The count is taken on the callback's thread and only the badge update is
                        // posted to the UI thread, since updateTabBadge touches the tab bar view.
                        final int unreadCount = ChatUtils.getUnreadCount();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateTabBadge(unreadCount);
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }

                    @Override
                    public void onError(int code, final String message) {
                        Logger.debug(TAG, "环信onError" + message);
                        // Only the first attempt (needRefresh true) may re-register; fetchSettings
                        // stores the new password and calls connectChat(false), so a repeated
                        // failure falls through to the toast.
                        if (code == 204 && needRefresh) {
                            fetchSettings();
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (context != null) {
                                        Toast.makeText(context, "连接聊天服务器失败……", 0).show();
                                    }

                                }
                            });
                        }

                    }
                });
            } else {
                // Each call builds a new single-thread executor for this one task. The
                // HyphenateException from loading is caught separately so alias binding and the
                // badge update still run when loading fails.
                Executors.newSingleThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            try {
                                EMClient.getInstance().pushManager().getPushConfigsFromServer();
                                AppChatManager.getInstance().setNoPushGroups(EMClient.getInstance().pushManager().getNoPushGroups());
                                EMClient.getInstance().groupManager().loadAllGroups();
                                EMClient.getInstance().chatManager().loadAllConversations();
                            } catch (HyphenateException e) {
                                e.printStackTrace();
                            }
                            handler.sendEmptyMessage(1578);
                            handler.sendEmptyMessage(1577);
                            final int unreadCount = ChatUtils.getUnreadCount();

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        updateTabBadge(unreadCount);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            EMClient.getInstance().pushManager().updatePushNickname(UserSession.getInstance().getUsername() + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }

        } else {
            Logger.debug(TAG, "未登录，暂不连接聊天服务器");
        }
    }

    /**
     * Tab indexes match module indexes because initBottomTabs adds exactly one tab per module, so
     * every module of type "message" gets its tab updated: b(i) alone when the count is 0, b(i,
     * count) otherwise. For modules [home, message, my] and 5 unread, tab 1 receives b(1, 5).
     */
    private void updateTabBadge(int unreadCount) {
        List<Module> modules = ConfigProvider.getInstance(context).getConfig().getLayout_setting().getModules();
        for (int i = 0; i < modules.size(); i++) {
            if ("message".equals(modules.get(i).getType())) {
                if (unreadCount == 0) {
                    bottomTabLayout.b(i);
                } else {
                    bottomTabLayout.b(i, unreadCount);
                }
            }
        }
    }

    /**
     * Asks the server to register chat credentials again; other return codes and network failures
     * are ignored, leaving chat unconnected until the next connectChat trigger.
     */
    private void fetchSettings() {
        ApiClient.getApi(UserApi.class).registerEasemob().enqueue(new QfCallback<BaseEntity<String>>() {
            @Override
            public void onAfter() {

            }

            @Override
            public void onSuc(BaseEntity<String> entity) {
                // ret 0 carries the new password in data; it is saved before the retry so
                // connectChat reads it from UserSession.
                if (entity.getRet() == 0) {
                    UserSession.getInstance().updateEasemob(entity.getData());
                    connectChat(false);
                }
            }

            @Override
            public void onOtherRet(BaseEntity<String> entity, int ret) {

            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable arg1, int transmitRet) {

            }
        });
    }

    /**
     * Reports true when this call comes within 1000 ms of the previous one. Calls at t=0, 600 and
     * 2000 ms return false, true, false, because every call resets the reference time, including
     * the one that returned true.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        if (timeD <= 1000) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug(TAG, "onActivityResult requestCode==>" + requestCode + "\nresultCode==>" + resultCode);
        // Request 100 carries errInfo and errCode extras and shows errInfo as a toast whenever it
        // is present; a null result intent is ignored.
        switch (requestCode) {
            case 100:
                if (data == null) {
                    return;
                }
                String errInfo = data.getStringExtra("errInfo");
                String errCode = data.getStringExtra("errCode");
                if (!TextUtils.isEmpty(errInfo)) {
                    if (errCode.equals("0000")) {

                    }
                    Toast.makeText(MainTabActivity.this, errInfo, Toast.LENGTH_SHORT).show();
                }
                break;
            // Request 6321 hands the returned intent, which Android leaves null when the result
            // carries no data, to UploadHelper.startUploadService unchanged.
            case 6321:
                UploadHelper.startUploadService(this, data);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Settings logout and bus unregistration share one try; if either throws, the activity
        // finishes instead, and super.onDestroy still runs afterwards.
        try {
            AppSettingsManager.getInstance().logout();
            MyApplication.getBus().unregister(this);
        } catch (Exception e) {
            finish();
        }
        super.onDestroy();
        if (frozenDialog != null) {
            frozenDialog.dismiss();
        }
        // Removes the pending alias messages and every runnable posted through handler, such as
        // the delayed login redirect and notification check; runnables posted on separate new
        // Handler instances stay queued.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * A ScrollOffsetHolder event on the bus triggers a chat connection with one credential refresh
     * allowed.
     */
    public void onEvent(ScrollOffsetHolder holder) {
        connectChat(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is resolved in a fixed order and always consumed: close an open home channel, step
        // back in a web page shown inside the home tab, step back in a web page tab, reset a chat
        // tab that has items, handle an upgrade dialog, and only then the press-twice-to-exit
        // check.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (bottomTabLayout.getCurrentFragment() instanceof HomeFragment) {
                HomeFragment fragment = (HomeFragment) bottomTabLayout.getCurrentFragment();
                // The channel panel is closed by posting a "click_back" TextHolder on the bus
                // rather than by calling the fragment directly.
                if (fragment != null && fragment.isChannelOpen()) {
                    //当频道展开时，先关闭频道
                    MyApplication.getBus().post(new TextHolder("click_back"));
                    return true;
                } else {
                    //当前显示的是首页，HomeFragment里面首页是一个网页的时候，需先处理网页后退

                    if (fragment != null) {
                        if (fragment.currentFragment() instanceof SystemWebViewFragment) {
                            SystemWebViewFragment webViewFragment = (SystemWebViewFragment) fragment.currentFragment();
                            if (webViewFragment != null && webViewFragment.goBackIfPossible()) {
                                return true;
                            }
                        }
                    }
                }
            }

            // A web page tab consumes back only while goBackIfPossible reports history to return
            // to; otherwise the checks continue.
            if (bottomTabLayout.getCurrentFragment() != null) {
                if (bottomTabLayout.getCurrentFragment() instanceof SystemWebViewFragment) {
                    SystemWebViewFragment webViewFragment = (SystemWebViewFragment) bottomTabLayout.getCurrentFragment();
                    if (webViewFragment != null) {
                        if (webViewFragment.goBackIfPossible()) {
                            return true;
                        }
                    }
                }
            }

            // While the chat tab has items, back only resets its list and never counts towards
            // exiting.
            if (bottomTabLayout.getCurrentFragment() != null
                    && bottomTabLayout.getCurrentFragment() instanceof ChatFragment
                    && ((ChatFragment) bottomTabLayout.getCurrentFragment()).hasItems()) {
                ChatFragment chatFragment = (ChatFragment) bottomTabLayout.getCurrentFragment();
                if (chatFragment != null && chatFragment.hasItems()) {
                    chatFragment.resetAdapter();
                }
            } else if (downloadDialog != null && downloadDialog.isShowing()) {
                // Only an optional upgrade dialog is dismissed; with a forced one the press is
                // consumed and nothing else happens.
                if (upgradeType == 1) {
                    downloadDialog.dismiss();
                }
            } else {
                // Double press to exit: a press more than 2000 ms after the last recorded one
                // stores the time and shows the hint, a second press within 2000 ms finishes.
                // Presses at 0 and 1500 ms exit; at 0 and 2500 ms the second only shows the hint
                // again.
                if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                    lastBackPressTime = System.currentTimeMillis();
                    Toast.makeText(MainTabActivity.this, R.string.back_again, Toast.LENGTH_SHORT).show();
                } else {
                    finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Web view cookies are cleared on every new intent before any routing.
        SystemCookieUtil.removeCookie();
        // setIntent makes getIntent return this intent, which the restart branch relies on when it
        // relaunches.
        setIntent(intent);
        try {
            Logger.debug(TAG, "执行了onNewIntent");
            // Only the first matching account flag is handled; conflict flags are skipped while
            // conflictHandled is set, and after any of the first three the method keeps routing
            // the URI and tab extras below.
            if (intent.getBooleanExtra("conflict", false) && !conflictHandled) {
                Logger.debug("onNewIntent", "执行了账号在异地登录");
                showConflictDialog(0);
            } else if (intent.getBooleanExtra("account_removed", false)) {
                if (removedDialog == null || (removedDialog != null && !removedDialog.isShowing())) {
                    showAccountRemovedDialog();
                }
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        bottomTabLayout.setCurrentTab(0);
                    }
                });
            } else if (intent.getBooleanExtra("conflict_unknown_reason", false) && !conflictHandled) {
                Logger.debug("onNewIntent", "执行了账号在异地登录");
                showConflictDialog(1);
            } else if (intent.getBooleanExtra("account_freeze", false)) {
                // A frozen account is sent to the login screen with the freeze reason, and nothing
                // else in the intent is processed.
                Intent loginIntent = new Intent(this, LoginActivity.class);
                loginIntent.putExtra("account_freeze", true);

                loginIntent.putExtra("account_freeze_reason", intent.getStringExtra("account_freeze_reason"));

                startActivity(loginIntent);
                return;
            }
            Uri uri = intent.getData();

            // Hosts "pos" and "didi" end processing here. Below API 23 location permission is
            // granted at install time, so the action runs at once; from API 23 it runs only if the
            // permission check or request returns true.
            if (uri != null && uri.getHost() != null) {
                if (uri.getHost().equals("pos")) {
                    if (Build.VERSION.SDK_INT < 23) {
                        PayHelper.getInstance().pay(this);
                    } else {
                        if (PermissionHelper.checkGpsPermission(this)) {
                            PayHelper.getInstance().pay(this);
                        }
                    }

                    return;
                } else if (uri.getHost().equals("didi")) {
                    if (Build.VERSION.SDK_INT < 23) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        DIOpenSDK.a(context, map);
                    } else {
                        // Code 128 ties this request to the matching branch in
                        // onRequestPermissionsResult, which calls DIOpenSDK.a with the same empty
                        // map once permission is granted.
                        if (PermissionHelper.requestGpsPermission(this, 128)) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            DIOpenSDK.a(context, map);
                        }
                    }
                    return;
                }
            }

            // The login screen opens 600 ms later through handler, so it is dropped if the
            // activity is destroyed first; routing continues meanwhile.
            if (intent.getBooleanExtra("should_login", false)) {
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        Intent intent = new Intent(MainTabActivity.this, LoginActivity.class);
                        context.startActivity(intent);
                    }
                }, 600);
            }

            // Switches to the first "quanzi" tab after 500 ms and skips the should_chat, tab reset
            // and restart handling.
            if (intent.getBooleanExtra("toggle_pai", false)) {
                Logger.debug("onNewIntent", "toggle_pai");
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        switchTabByType("quanzi");

                    }
                }, 500);
                return;
            }

            // Without should_chat, a plain relaunch (no data URI) returns to the first tab after
            // 1500 ms and a VIEW intent does so on the next loop pass; intents with data but
            // another action keep the current tab.
            if (intent.getBooleanExtra("should_chat", false)) {
                Logger.debug("onNewIntent", "should_chat");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        switchTabByType("message");
                    }
                }, 1500);
            } else {
                if (intent.getData() == null) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bottomTabLayout.setCurrentTab(0);
                        }
                    }, 1500);
                } else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            bottomTabLayout.setCurrentTab(0);
                        }
                    });
                }
            }

            // Reached only when no earlier branch returned, so a restart flag combined with
            // toggle_pai, a freeze or a handled URI host is ignored.
            if (intent.getBooleanExtra("restart", false)) {
                Intent dintent = getIntent();
                finish();
                startActivity(dintent);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request 124 completes the payment action and 128 the DIOpenSDK call; both require the
        // first permission in the request to be granted and otherwise show the same toast. An
        // empty grantResults array, as Android delivers for an interrupted request, counts as
        // denied.
        if (requestCode == 124) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PayHelper.getInstance().pay(this);
            } else {
                Toast.makeText(this, "没有定位权限无法进行操作哦", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == 128) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                HashMap<String, String> map = new HashMap<String, String>();
                DIOpenSDK.a(context, map);
            } else {
                Toast.makeText(this, "没有定位权限无法进行操作哦", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        // The unread badge is refreshed before the listener is attached, so it reflects the state
        // at resume even if no message arrives; a pending push message is shown after
        // super.onResume.
        updateUnreadLabel();
        ChatService.getInstance().register(this);
        ChatService.getInstance().getConnectionManager().connect();
        try {
            // Paired with removeMessageListener in onStop, so incoming chat messages update the
            // badge only while the activity is visible.
            EMClient.getInstance().chatManager().addMessageListener(messageListener);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        super.onResume();
        showUmengDialog();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Both flags are read back in initData, where a set flag sends the user to the login
        // screen instead of rebuilding the tabs.
        outState.putBoolean("isConflict", isConflict);
        outState.putBoolean("account_removed", accountRemoved);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {

        // Also removes clientListener, which initData added, and unregisters from ChatService; a
        // failure in any step skips the rest, but super.onStop still runs.
        try {
            EMClient.getInstance().chatManager().removeMessageListener(messageListener);
            EMClient.getInstance().removeClientListener(clientListener);
            ChatService.getInstance().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    /**
     * With both an app login and a cached chat session it shows the real unread count and posts it
     * as a ContactIndex; otherwise the message tab falls back to showMessageTabDot and a
     * ContactsPlaceholder is posted. Exceptions are swallowed so callers from dialogs and
     * listeners are not interrupted by it.
     */
    public void updateUnreadLabel() {
        Logger.debug(TAG, "执行了updateUnreadLabel");
        try {
            if (UserSession.getInstance().isLoggedIn() && EMClient.getInstance().isLoggedInBefore()) {
                final int unreadCount = ChatUtils.getUnreadCount();
                updateTabBadge(unreadCount);
                MyApplication.getBus().post(new ContactIndex(unreadCount));
            } else {
                showMessageTabDot();
                MyApplication.getBus().post(new ContactsPlaceholder());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only the 2.x-to-3.x migration callback is handled; a successful migration refreshes the
     * unread badge.
     */
    EMClientListener clientListener = new EMClientListener() {
        @Override
        public void onMigrate2x(boolean success) {
            Logger.debug(TAG, "onUpgradeFrom 2.x to 3.x " + (success ? "success" : "fail"));
            if (success) {
                refreshUI();
            }
        }
    };
    /**
     * New, command and recalled messages all change unread state, so each ends in refreshUI; the
     * delivery, change and read callbacks are left empty.
     */
    EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // notify new message
            refreshUI();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            // Every command message's body is cast to EMCmdMessageBody; the "updateFriendName"
            // action is handed to ChatService.handleFriendNameUpdate and other actions are
            // ignored.
            for (EMMessage message : messages) {
                EMCmdMessageBody cmdMsgBody = (EMCmdMessageBody) message.getBody();
                final String action = cmdMsgBody.action();//获取自定义action
                if (action.equals("updateFriendName")) {
                    ChatService.handleFriendNameUpdate(message);
                }
            }

            refreshUI();

        }

        @Override
        public void onMessageDelivered(List<EMMessage> list) {

        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            refreshUI();
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {

        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {

        }
    };

    /**
     * Called from chat SDK callbacks, so the badge update is posted with runOnUiThread because it
     * touches the tab bar; while logged out nothing happens.
     */
    private void refreshUI() {
        Logger.debug("refreshUI", "refreshUI");
        if (UserSession.getInstance().isLoggedIn()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateUnreadLabel();
                }
            });
        }
    }


    /**
     * Handles an account removed on the server: unbinds the user-id push alias and reloads
     * settings while a user id is still known, then, guarded by accountRemoved, logs out of
     * settings, local account records, chat and the user session, posts EndMarkerItem and prepares
     * removedDialog, whose buttons open the login screen or just dismiss.
     */
    private void showAccountRemovedDialog() {
        Logger.debug("showAccountRemovedDialog", "执行了showAccountRemovedDialog");
        // The id is read before any logout step so markLoggedOut below still receives the old
        // user's id.
        final int user_id = UserSession.getInstance().getUserId();
        if (UserSession.getInstance().getUserId() != 0) {
            SystemCookieUtil.removeCookie();
            try {
                MessageTracker.getPushAgent(AppContext.getAppContext()).deleteAlias(UserSession.getInstance().getUserId() + "", "kUMessageAliasTypeUserId", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                        if (!isSuccess) {
                            if (null != message) {
                                String log = "removeAlias--->" + message;
                            }
                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            reloadBaseSettings();
        }
        // accountRemoved keeps overlapping calls from repeating the teardown; it is reset at the
        // end of the try so a later removal is handled again, and it stays set if building the
        // dialog throws.
        if (!accountRemoved) {
            accountRemoved = true;
            LocalDbHelper.init();
            AppSettingsManager.getInstance().logout();
            MyApplication.getParentForumsList().clear();
            AccountManager.markLoggedOut(user_id);
            ChatService.getInstance().logout(true, null);
            List<UserLoginEntity> userLoginEntityList = DaoManager.getInstance().queryAll();
            // UserSession is cleared only when DaoManager holds at least one stored login record.
            if (userLoginEntityList.size() > 0) {
                UserSession.getInstance().logout();
                MyApplication.getParentForumsList().clear();
            }
            MyApplication.getBus().post(new EndMarkerItem());

            String removedTitle = getResources().getString(R.string.Remove_the_notification);
            if (!isFinishing()) {
                try {
                    // The dialog object is kept and reused, with its texts and button listeners
                    // set again on every call.
                    if (removedDialog == null) {
                        removedDialog = new BindPhoneDialog(context);
                        removedDialog.setCanceledOnTouchOutside(false);
                    }
                    removedDialog.setDialogTexts(removedTitle, getResources().getString(R.string.em_user_remove), "去登录", "知道了");
                    removedDialog.getRightButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            removedDialog.dismiss();
                            startActivity(new Intent(context, LoginActivity.class));
                        }
                    });
                    removedDialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            removedDialog.dismiss();
                        }
                    });
                    updateUnreadLabel();
                    accountRemoved = false;

                } catch (Exception ex) {
                    Logger.b(TAG, "---------color userRemovedBuilder error" + ex.getMessage());
                }

            }
        }

    }

    /**
     * Token conflict path: clears settings, the forum list and the chat session and, when login
     * records exist, marks the user logged out and clears the session, then shows a non-cancelable
     * alert whose OK button clears cookies and refreshes the badge. Resources.NotFoundException is
     * the only exception the outer try catches.
     */
    private void showTokenConflictDialog() {
        try {
            AppSettingsManager.getInstance().logout();
            MyApplication.getParentForumsList().clear();
            MyApplication.getBus().post(new EndMarkerItem());
            ChatService.getInstance().logout(true, null);
            List<UserLoginEntity> userLoginEntityList = DaoManager.getInstance().queryAll();
            if (userLoginEntityList.size() > 0) {
                AccountManager.markLoggedOut(UserSession.getInstance().getUserId());
                UserSession.getInstance().logout();
                MyApplication.getParentForumsList().clear();
            }
            String tokenTitle = getResources().getString(R.string.token_notification);
            if (!isFinishing()) {
                try {
                    // A builder left from an earlier conflict is reused; the OK handler sets it
                    // back to null.
                    if (tokenConflictBuilder == null) {
                        tokenConflictBuilder = new AlertDialog.Builder(this);

                    }
                    tokenConflictBuilder.setTitle(tokenTitle);
                    tokenConflictBuilder.setMessage(R.string.token_conflict);
                    tokenConflictBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SystemCookieUtil.removeCookie();
                            updateUnreadLabel();
                            dialog.dismiss();
                            tokenConflictBuilder = null;
                        }
                    });
                    tokenConflictBuilder.setCancelable(false);
                    AlertDialog dialog = tokenConflictBuilder.create();
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Icons start light; updateStatusBarIcon later switches them per tab, and from API 20 the
     * status bar is made transparent.
     */
    @Override
    public void initViews() {
        setStatusBarIconDark(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            StatusBarUtil.transparencyBar(this);
        }
    }

    /**
     * Startup sequence. A saved state means the instance is being restored rather than launched: a
     * removed account or an open conflict goes to the login screen, anything else relaunches the
     * app's launcher entry and finishes, so the tab UI is only built on a fresh start.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        resumedFromBackground = true;
        // The removed-account case also ends the chat session before leaving, which the conflict
        // case does not.
        if (savedInstanceState != null && savedInstanceState.getBoolean("account_removed", false)) {
            ChatService.getInstance().logout(true, null);
            finish();
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
            finish();
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        //应用在后台时被清，重新启动
        if (savedInstanceState != null) {
            // Restarts from the package's launcher activity with CLEAR_TOP instead of rebuilding
            // the tabs on restored state.
            Intent intent = getBaseContext().getPackageManager()
                    .getLaunchIntentForPackage(getBaseContext().getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            Logger.info("应用在后台时被清，重新启动");
            return;
        }
        Logger.info("应用正常启动");

        // Registered before the settings listener and dialogs below can post events, and
        // unregistered in onDestroy.
        MyApplication.getBus().register(this);
        setIsShowLoadingView(false);
        setContentView(R.layout.activity_maintab);
        // The real screen height is measured once; a stored positive value is kept.
        if (MyApplication.getScreenRealHeight() <= 0) {
            MyApplication.setScreenRealHeight(AppUtils.getRealScreenHeight(getWindowManager()));
        }
        // Uses module 0's status bar icon colour, matching the first tab shown.
        updateStatusBarIcon(0);
        handleDirectIntent();
        Logger.info("MainTabInit initViews" + System.currentTimeMillis());
        HmsPushManager.getInstance().connect(this);
        // The account flags are checked the same way as in onNewIntent, except that the freeze
        // flag was already handled in handleDirectIntent.
        if (getIntent().getBooleanExtra("conflict", false) && !conflictHandled) {
            showConflictDialog(0);
        } else if (getIntent().getBooleanExtra("account_removed", false)) {

            if (removedDialog == null || (removedDialog != null && !removedDialog.isShowing())) {
                showAccountRemovedDialog();
            }
        } else if (getIntent().getBooleanExtra("conflict_unknown_reason", false) && !conflictHandled) {
            Logger.debug("onNewIntent", "执行了账号在异地登录");
            showConflictDialog(1);
        }

        // Tabs are built before the settings listener is attached, because its callback may reach
        // connectChat and updateTabBadge, which index into bottomTabLayout.
        initBottomTabs();
        loadBaseSettings();

        sendInitMessages();

        checkVersion();
        // The notification prompt waits 1000 ms and is posted through handler so onDestroy can
        // cancel it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkNotificationPermission();

            }
        }, 1000);

        // Removed again in onStop.
        EMClient.getInstance().addClientListener(clientListener);

        initDidiSdk();


        handleDeepLinkIntent();

        //为桌面图标添加动态快捷方式
        createShortcuts();
        // A launch from one of the shortcuts built above carries a "shortcuts" extra from 0 to 4,
        // which opens its screen over the tabs.
        handleShortcutIntent();
        UmengEventTracker.trackAppOpen(this);
        AdBannerHelper.adVisible = true;

        addDebugFunctions();
    }

    private void doNothing() {

    }

    /**
     * Registers named debug entries through addDebugFunction; each opens a screen or URI and
     * returns null.
     */
    private void addDebugFunctions() {
        addDebugFunction(new DebugFunction("测试专题") {
            @Override
            public String call() throws Exception {
                AppUtils.openUri(context, "demoapp://specialtopic/?sid=26", false);
                return null;
            }
        });
        addDebugFunction(new DebugFunction("systemwebviewwebview自定义底部评论框") {
            @Override
            public String call() throws Exception {
                Bundle bundle = new Bundle();
                if (MainTabActivity.this.getIntent().getExtras() != null) {
                    bundle.putAll(MainTabActivity.this.getIntent().getExtras());
                }
                bundle.putString("url", "http://203.0.113.74/test.php");
                Intent intent = new Intent(context, SystemWebviewActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
                return null;
            }
        });
        addDebugFunction(new DebugFunction("Baidu信息流") {
            @Override
            public String call() throws Exception {
                BaiduInfoFlowActivity.navToActivity(context, 2);
                return null;
            }
        });
        addDebugFunction(new DebugFunction("扫一扫") {
            @Override
            public String call() throws Exception {
                MainTabActivity.this.startActivity(new Intent(context, CaptureActivity.class));
                return null;
            }
        });
        addDebugFunction(new DebugFunction("频道") {
            @Override
            public String call() throws Exception {
                //进入频道详情页
                AppUtils.openUri(context, context.getString(R.string.app_name_pinyin) + "://channel?cid=1002", false);
                return null;
            }
        });
        addDebugFunction(new DebugFunction("个人资料") {
            @Override
            public String call() throws Exception {
                AppUtils.openUri(context, "demoapp://editpersoninfo", false);
                return null;
            }
        });
    }

    /**
     * Group alias first, then user alias; the user alias message does nothing until someone is
     * logged in, and connectChat sends both again after each chat login.
     */
    private void sendInitMessages() {
        handler.sendEmptyMessage(1578);
        handler.sendEmptyMessage(1577);
    }

    /**
     * Shows the notification guide at most once every 14 days while notifications are disabled,
     * storing the time of each prompt in notificationTime; enabling notifications resets the
     * stored time to 0, so a later disable prompts again at once.
     */
    private void checkNotificationPermission() {
        if (!AppUtils.isNotificationEnabled(context)) {
            long lastTime = PreferenceStore.getInstance().get("notificationTime", 0L);
            boolean shouldShow = true;
            // With no stored time the guide shows and the current time is recorded.
            if (lastTime == 0L) {
                PreferenceStore.getInstance().put("notificationTime", System.currentTimeMillis());
            } else {
                // 1209600000 ms is 14 x 24 x 3600 x 1000. A prompt stored on day 0 blocks prompts
                // through day 13 and allows one from day 14, which then becomes the new reference.
                long now = System.currentTimeMillis();
                //距上次提示超过14天才再次提示
                if (now - 1209600000L >= lastTime) {
                    PreferenceStore.getInstance().put("notificationTime", now);
                } else {
                    shouldShow = false;
                }
            }
            if (shouldShow) {
                new NotificationGuideDialog(context).show();
            }
        } else {
            PreferenceStore.getInstance().put("notificationTime", 0L);
        }
    }

    /**
     * When the settings report the site as closed (getOpenSite returns 0), shows a non-cancelable
     * notice with the configured reason; its confirm button finishes every activity in
     * AppContext's list.
     */
    private void showSiteClosedDialog() {
        int siteStatus = AppSettingsManager.getInstance().getOpenSite();
        String closeReason = AppSettingsManager.getInstance().getCloseSiteTip();
        if (siteStatus == 0) {
            if (frozenDialog == null) {
                frozenDialog = new NoticeDialog(this);
            }
            frozenDialog.setDialogTexts("", closeReason, "知道了");
            frozenDialog.setCancelable(false);
            frozenDialog.show();
            frozenDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (Activity activity : AppContext.getActivityList()) {
                        activity.finish();
                    }
                }
            });
        }
    }

    /**
     * Handles a VIEW launch at startup; only the "pos" host starts an action here, with the same
     * API 23 permission split as in onNewIntent.
     */
    private void handleDeepLinkIntent() {
        if (getIntent() == null) {
            return;
        }
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri uri = getIntent().getData();

            if (uri != null && uri.getHost() != null && uri.getHost().equals("pos")) {
                //TODO:这里只做了POS，假如有其他业务加上的话，这里要做处理。
                if (uri.getHost().equals("pos")) {
                    if (Build.VERSION.SDK_INT < 23) {
                        PayHelper.getInstance().pay(this);
                    } else {
                        if (PermissionHelper.checkGpsPermission(this)) {
                            PayHelper.getInstance().pay(this);
                        }
                    }

                } else if (uri.getHost().equals("didi")) {
                    if (Build.VERSION.SDK_INT < 23) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        DIOpenSDK.a(context, map);
                    } else {
                        if (PermissionHelper.requestGpsPermission(this, 128)) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            DIOpenSDK.a(context, map);
                        }
                    }
                }
            }
        }
    }

    /**
     * ActionItem events refresh the night-mode overlay through updateNightMask.
     */
    public void onEvent(ActionItem item) {
        updateNightMask();
    }

    //清除后重新加载settings
    private void reloadBaseSettings() {
        // Calls loadBaseSettings again, which attaches one more StatusListener to
        // AppSettingsManager.
        loadBaseSettings();
    }

    /**
     * Asks the server about a newer version, sending the versionName string resource. A non-empty
     * forced notice wins over optional content, optional content is shown only when
     * isWithinOpenInterval allows, and empty content means no upgrade. Separately, an APK URL on
     * Wi-Fi starts a background download that ends in the install dialog.
     */
    private void checkVersion() {
        String versionCode = AppUtils.getStringResource(R.string.versionName);
        ApiClient.getService(SiteToolApi.class).checkRemoteVersion(versionCode).enqueue(new QfCallback<BaseEntity<CheckVersionEntity.VersionInfoEntity>>() {
            @Override
            public void onAfter() {
                Logger.debug("MainTabActivity", "after");
            }

            @Override
            public void onSuc(BaseEntity<CheckVersionEntity.VersionInfoEntity> data) {
                if (data != null) {
                    // Null fields become the text "null" through the + "" concatenation, except
                    // the forced notice, which is mapped to an empty string first.
                    if (data.getRet() == 0) {
                        downloadUrl = data.getData().getUrl() + "";
                        content = data.getData().getContent() + "";
                        versionName = data.getData().getVersion_name() + "";
                        reminderFrequency = data.getData().getReminder_frequency();
                        forceUpgradeReminder = data.getData().getForce_upgrade_reminder() == null ? "" : data.getData().getForce_upgrade_reminder() + "";
                        if (!TextUtils.isEmpty(forceUpgradeReminder)) {
                            upgradeType = 2;
                            showDownloadDialog();
                        } else {
                            if (!TextUtils.isEmpty(content)) {
                                upgradeType = 1;
                                if (isWithinOpenInterval(reminderFrequency)) {
                                    showDownloadDialog();
                                }
                            } else {
                                upgradeType = 0;
                                Logger.debug(TAG, "无需升级的版本");
                            }
                        }
                    } else {
                        Logger.debug("MainTabActivity", data.getText());
                    }
                    // Runs for any non-null response, even when ret is not 0, using whatever
                    // downloadUrl holds; old packages are deleted and downloadFinish reset to
                    // false before downloading with install true.
                    if (!TextUtils.isEmpty(downloadUrl) && downloadUrl.contains(".apk") && AppUtils.shouldDownloadApk(versionName)) {
                        if (AppUtils.isWifiConnected(context)) {
                            AppUtils.deleteDownloadedApks();
                            PreferenceStore.getInstance().put("downloadFinish", false);
                            downloadApk(true);
                        }
                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<CheckVersionEntity.VersionInfoEntity>> call, Throwable arg1, int transmitRet) {
                Logger.debug("MainTabActivity", "fail");
            }

            @Override
            public void onOtherRet(BaseEntity<CheckVersionEntity.VersionInfoEntity> entity, int ret) {

                if (entity != null) {
                    // Return code 1001 resets upgradeType to 0; any other code is only logged.
                    if (entity.getRet() == 1001) {
                        upgradeType = 0;
                        Logger.debug(TAG, entity.getText());
                    } else {
                        Logger.debug(TAG, "其他信息：" + entity.getText());
                    }
                }
            }
        });
    }

    /**
     * Attaches a listener to AppSettingsManager; on a successful settings load it reacts to the
     * login status, shows the closed-site notice and updates the search flags, and on failure it
     * does nothing.
     */
    private void loadBaseSettings() {
        StatusListener listener = new StatusListener() {
            @Override
            public void onBaseSettingReceived(boolean isSuccess) {
                if (isSuccess) {
                    // getLoginStatus is passed into onUnreadCountChanged, where 0 with a logged-in
                    // user triggers the token conflict path and any other value connects chat.
                    onUnreadCountChanged(AppSettingsManager.getInstance().getLoginStatus());
                    showSiteClosedDialog();
                    updateSearchFlag();
                }
            }
        };

        AppSettingsManager.getInstance().attach(listener);
    }

    //查找下载目录是否存在已经下载完成的安装包
    private String findApkFile() {
        // Looks only at the first entry of the download directory: a name ending in ".apk.1"
        // counts as unfinished and yields null after apkFile.delete is called, while any other
        // name is returned as the package path. A missing directory, an empty listing or an
        // exception also yields null.
        String path = null;
        try {
            File apkFile = new File(AppConstants.apkDir);
            if (apkFile.exists()) {
                File[] files = apkFile.listFiles();
                if (files.length > 0) {
                    String filename = files[0].getPath();
                    if (filename.endsWith(".apk.1")) {
                        apkFile.delete();
                        return path;
                    } else {
                        return filename;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * An explicit "direct" URI wins over everything else and is opened with the need_login extra;
     * otherwise should_chat selects the message tab after 1500 ms, after initData has built the
     * tabs, and account_freeze opens the login screen with the reason.
     */
    private void handleDirectIntent() {
        if (getIntent() == null) {
            return;
        }
        String direct = getIntent().getStringExtra("direct");
        if (!TextUtils.isEmpty(direct)) {
            boolean needLogin = getIntent().getBooleanExtra("need_login", false);
            AppUtils.openUri(this, direct, needLogin);
        } else {
            if (getIntent().getBooleanExtra("should_chat", false)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        switchTabByType("message");
                    }
                }, 1500);
            } else if (getIntent().getBooleanExtra("account_freeze", false)) {
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("account_freeze", true);
                intent.putExtra("account_freeze_reason", getIntent().getStringExtra("account_freeze_reason"));
                startActivity(intent);
            }
        }
    }

    /**
     * Calls b(i) on each message tab, the same call updateTabBadge makes for a zero count, used
     * when there is no usable chat session.
     */
    private void showMessageTabDot() {
        List<Module> modules = ConfigProvider.getInstance(context).getConfig().getLayout_setting().getModules();
        for (int i = 0; i < modules.size(); i++) {
            if ("message".equals(modules.get(i).getType())) {
                bottomTabLayout.b(i);
            }
        }
    }

    /**
     * The admin flag is stored as text. With a search URL, the preference and the MyApplication
     * flag turn on 2500 ms later; without one both turn off at once.
     */
    private void updateSearchFlag() {
        MyApplication.setIsAdmin(AppSettingsManager.getInstance().getIsAdmin() + "");
        final String URL = AppSettingsManager.getInstance().getSearchUrl();
        if (!StringUtils.isEmpty(URL)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PreferenceStore.getInstance().put("is_open_search", true);
                    MyApplication.setIsHasSearch(1);
                }
            }, 2500L);
        } else {
            MyApplication.setIsHasSearch(0);
            PreferenceStore.getInstance().put("is_open_search", false);
        }
    }

    /**
     * From API 25 publishes four launcher shortcuts, each relaunching this activity with a
     * "shortcuts" extra that handleShortcutIntent maps to a screen; when the shortcuts integer
     * resource is not 1 the dynamic shortcut list is cleared instead.
     */
    private void createShortcuts() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            int type = getResources().getInteger(R.integer.shortcuts);
            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
            if (type != 1) {
                if (shortcutManager != null) {
                    shortcutManager.setDynamicShortcuts(new ArrayList<>());
                }
                return;
            }

            // Shortcut intents must carry an action or ShortcutInfo rejects them, hence the action
            // strings; the data is Uri.EMPTY and only the extra is read.
            Intent shortcutIntentPost = new Intent("publishForum", Uri.EMPTY, this, MainTabActivity.class);
            shortcutIntentPost.putExtra("shortcuts", 0);

            ShortcutInfo shortcutPost = new ShortcutInfo.Builder(this, "forumPublish")
                    .setShortLabel("发布爆料")
                    .setIcon(Icon.createWithResource(this, R.mipmap.icon_shortcut_post))
                    .setIntents(new Intent[]{shortcutIntentPost})
                    .build();

            Intent shortcutIntentPai = new Intent("publishPai", Uri.EMPTY, this, MainTabActivity.class);
            shortcutIntentPai.putExtra("shortcuts", 1);
            ShortcutInfo shortcutPai = new ShortcutInfo.Builder(this, "publishPai")
                    .setShortLabel("发个自拍")
                    .setIcon(Icon.createWithResource(this, R.mipmap.icon_shortcut_pai))
                    .setIntents(new Intent[]{shortcutIntentPai})
                    .build();

            Intent shortcutIntentPaiNearBy;
            // Both branches use the same action; only the extra differs, 2 for the radar screen
            // when radar is enabled and 3 for the nearby list otherwise.
            if (AppSettingsManager.getInstance().getOpenRadar() == 1) {
                shortcutIntentPaiNearBy = new Intent("nearby", Uri.EMPTY, this, MainTabActivity.class);
                shortcutIntentPaiNearBy.putExtra("shortcuts", 2);
            } else {
                shortcutIntentPaiNearBy = new Intent("nearby", Uri.EMPTY, this, MainTabActivity.class);
                shortcutIntentPaiNearBy.putExtra("shortcuts", 3);
            }
            ShortcutInfo shortcutPaiNearBy = new ShortcutInfo.Builder(this, "nearby")
                    .setShortLabel("查看附近")
                    .setIcon(Icon.createWithResource(this, R.mipmap.icon_shortcut_nearby))
                    .setIntents(new Intent[]{shortcutIntentPaiNearBy})
                    .build();

            Intent shortcutIntentScan = new Intent("QrCode", Uri.EMPTY, this, MainTabActivity.class);
            shortcutIntentScan.putExtra("shortcuts", 4);

            ShortcutInfo shortcutScan = new ShortcutInfo.Builder(this, "QrCode")
                    .setShortLabel("扫一扫")
                    .setIcon(Icon.createWithResource(this, R.mipmap.icon_shortcut_scan))
                    .setIntents(new Intent[]{shortcutIntentScan})
                    .build();

            List<ShortcutInfo> shortcutInfos = new ArrayList<>();
            shortcutInfos.add(shortcutPost);
            shortcutInfos.add(shortcutPai);
            shortcutInfos.add(shortcutPaiNearBy);
            shortcutInfos.add(shortcutScan);
            if (shortcutManager != null) {
                shortcutManager.setDynamicShortcuts(shortcutInfos);
            }
        }

    }


    /**
     * -1 means the launch did not come from a shortcut and nothing opens; 0 to 4 match the extras
     * set in createShortcuts.
     */
    private void handleShortcutIntent() {
        int shortcutType = getIntent().getIntExtra("shortcuts", -1);
        switch (shortcutType) {
            case 0:
                startActivity(new Intent(this, ForumPublishActivity.class));
                break;
            case 1:
                Intent cameraIntent = new Intent(this, PhotoActivity.class);
                cameraIntent.putExtra("from_type", CameraConfig.CAMERA_USE_MODE.PAI);
                cameraIntent.putExtra("show_take_photo", false);
                startActivity(cameraIntent);
                break;
            case 2:
                startActivity(new Intent(this, RadarActivity.class));
                break;
            case 3:
                startActivity(new Intent(this, PaiNearActivity.class));
                break;
            case 4:
                startActivity(new Intent(this, CaptureActivity.class));
                break;
        }
    }


    /**
     * Builds one TabEntity per configured module, so tab index equals module index, while
     * fragments are added only when the factory returns one. It then applies the tab style and
     * colours from the config, binds tabs and fragments to the fl_maintab container and installs
     * the selection listener.
     */
    private void initBottomTabs() {

        try {

            final ArrayList<com.samluys.tablib.CustomTabEntity> bottomTabList = new ArrayList<>();
            final List<Module> modules = ConfigProvider.getInstance(context).getConfig().getLayout_setting().getModules();
            final ArrayList<BaseHomeFragment> fragments = new ArrayList<>();
            for (int i = 0; i < modules.size(); i++) {
                Module module = modules.get(i);

                final BaseHomeFragment fragment = ModuleFragmentFactory.createModuleFragment(context, i);
                if (fragment != null) {
                    fragments.add(fragment);
                }
                // Publish modules get an entry with an empty title, the publish icon for both
                // states and a final true flag; define modules with direct type 2 use the
                // six-argument constructor with an extra true.
                if ("publish".equals(module.getType())) {
                    bottomTabList.add(new TabEntity("", ResourcesHelper.getDrawableByResEntry(context, "mipmap", module.getPublish().getIcon()),
                            ResourcesHelper.getDrawableByResEntry(context, "mipmap", module.getPublish().getIcon()), null, true));
                } else {
                    if ("define".equals(module.getType())) {
                        if (module.getDefine_direct_type() == 2) {
                            bottomTabList.add(new TabEntity(module.getTab_name(), ResourcesHelper.getDrawableByResEntry(context, "mipmap", module.getTab_icon().getSelect()),
                                    ResourcesHelper.getDrawableByResEntry(context, "mipmap", module.getTab_icon().getUnselect()),
                                    module.isShow_publish() == 1 ? ResourcesHelper.getDrawableByResEntry(context, "mipmap", module.getPublish_icon()) : null, false, true));
                        } else {
                            bottomTabList.add(new TabEntity(module.getTab_name(), ResourcesHelper.getDrawableByResEntry(context, "mipmap", module.getTab_icon().getSelect()),
                                    ResourcesHelper.getDrawableByResEntry(context, "mipmap", module.getTab_icon().getUnselect()),
                                    module.isShow_publish() == 1 ? ResourcesHelper.getDrawableByResEntry(context, "mipmap", module.getPublish_icon()) : null, false));
                        }
                    } else {
                        bottomTabList.add(new TabEntity(module.getTab_name(), ResourcesHelper.getDrawableByResEntry(context, "mipmap", module.getTab_icon().getSelect()),
                                ResourcesHelper.getDrawableByResEntry(context, "mipmap", module.getTab_icon().getUnselect()),
                                module.isShow_publish() == 1 ? ResourcesHelper.getDrawableByResEntry(context, "mipmap", module.getPublish_icon()) : null, false));

                    }

                }
            }
            bottomTabLayout = (QFBottomTabLayout) findViewById(R.id.bottomTabLayout);
            Tab tab = ConfigProvider.getInstance(context).getConfig().getLayout_setting().getTab();
            // Style 1 shows icons and text, 2 icons only, 3 text only at size 18; other values
            // keep the layout's defaults.
            switch (tab.getStyle()) {
                // 图标和文字
                case 1:
                    bottomTabLayout.setTextVisible(true);
                    bottomTabLayout.setIconVisible(true);
                    break;
                // 只显示图标
                case 2:
                    bottomTabLayout.setTextVisible(false);
                    bottomTabLayout.setIconVisible(true);
                    break;
                // 只显示文字
                case 3:
                    bottomTabLayout.setTextVisible(true);
                    bottomTabLayout.setIconVisible(false);
                    bottomTabLayout.setTextsize(18);
                    break;
            }
            // Color.parseColor throws IllegalArgumentException for a malformed colour string,
            // which ends setup in the catch below before the tabs are bound.
            bottomTabLayout.setBackgroundColor(Color.parseColor(tab.getColor_bottom_bg()));
            bottomTabLayout.setTextSelectColor(Color.parseColor(tab.getColor_bottom_item_selected()));
            bottomTabLayout.setTextUnselectColor(Color.parseColor(tab.getColor_bottom_item_unselected()));

            bottomTabLayout.a(bottomTabList, this, R.id.fl_maintab, fragments);


            bottomTabLayout.setOnTabSelectListener(new com.samluys.tablib.OnTabSelectListener() {
                @Override
                public void a(int position) {
                    // Reloads the shown fragment only for modules with isShow_publish 0; the cast
                    // expects the current fragment to be a BaseHomeFragment.
                    if (modules.get(position).isShow_publish() == 0) {
                        ((BaseHomeFragment) bottomTabLayout.getCurrentFragment()).reloadCurrentPage();
                    }
                }

                @Override
                public void b(int position) {
                    // Switches the status bar icon colour to the selected module's setting.
                    updateStatusBarIcon(position);
                }

                @Override
                public void c(int position) {
                    Module module = modules.get(position);
                    String type = module.getType();
                    // A publish module either opens the configured entry list (publish type 1) or
                    // follows its direct link, passing true as the login flag as
                    // handleDirectIntent does for need_login.
                    if ("publish".equals(type)) {
                        Publish publish = module.getPublish();
                        if (publish.getType() == 1) {
                            //弹出发布列表
                            List<Entrance> publishList = publish.getPublish_list();
                            showPublishList(publishList);
                        } else {
                            //跳转链接
                            String direct = publish.getDirect();
                            AppUtils.openUri(context, direct, true);
                        }
                        return;
                    }
                    // Other module types open a publish screen through a URI built with the app's
                    // pinyin prefix; types not listed do nothing.
                    switch (type) {
                        case "community":
                            AppUtils.openUri(context, ActivityLauncher.prefixWithAppPinyin("://forumpublish"), true);
                            break;
                        case "quanzi":
                            AppUtils.openUri(context, ActivityLauncher.prefixWithAppPinyin("://paipublishvideo"), true);
                            break;
                        case "category_message":
                            AppUtils.openUri(context, ActivityLauncher.prefixWithAppPinyin("://publishclassify"), true);
                            break;
                        case "tiny_video":
                            AppUtils.openUri(context, ActivityLauncher.prefixWithAppPinyin("://paipublishvideo?photo_first=false"), true);
                            break;
                    }
                }

                @Override
                public void d(int position) {
                    Module module = modules.get(position);
                    // Opens the define module's configured URL with the login flag false.
                    AppUtils.openUri(context, module.getDefine_direct_url(), false);
                }

                @Override
                public void e(int position) {

                }

                @Override
                public boolean f(int position) {
                    // For the message tab while logged out, opens login in a new task and returns
                    // true; every other case returns false.
                    if ("message".equals(modules.get(position).getType())) {
                        if (!UserSession.getInstance().isLoggedIn()) {
                            ActivityLauncher.openLoginNewTask();
                            return true;
                        }
                    }
                    return false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Initialises DIOpenSDK with the key and secret from string resources; if the key resource is
     * empty a toast asks for it to be configured instead.
     */
    private void initDidiSdk() {
        if (!AppUtils.getStringResource(R.string.didi_app_key).equals("")) {
            DIOpenSDK.a(this, AppUtils.getStringResource(R.string.didi_app_key), AppUtils.getStringResource(R.string.didi_message_secret));
        } else {
            Toast.makeText(this, "请在config文件中填写滴滴打车key", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * HintItem, like ScrollOffsetHolder, triggers connectChat with one credential refresh allowed.
     */
    public void onEvent(HintItem item) {
        connectChat(true);
    }

    public void onEvent(EndMarkerItem item) {

    }

    /**
     * ContactsMarker events only refresh the badge.
     */
    public void onEvent(ContactsMarker marker) {
        updateUnreadLabel();
    }

    /**
     * Payment runs against the foreground activity when AppContext knows one, falling back to this
     * activity.
     */
    public void onEvent(PosEntity entity) {
        if (AppContext.getCurrentActivity() != null) {
            PayHelper.getInstance().pay(AppContext.getCurrentActivity());
        } else {
            PayHelper.getInstance().pay(this);
        }
    }

    /**
     * The argument is the settings' login status passed from loadBaseSettings. 0 while a user is
     * still logged in ends that session through showTokenConflictDialog; any other value connects
     * chat with one refresh allowed; 0 while logged out does nothing.
     */
    private void onUnreadCountChanged(int unreadCount) {
        if (unreadCount == 0) {
            if (UserSession.getInstance().isLoggedIn()) {
                AppSettingsManager.getInstance().logout();
                showTokenConflictDialog();
            }
        } else {
            connectChat(true);
        }
    }

    /**
     * Conflict handling for desc_id 0 (signed in on another device, with the current time in the
     * text) and 1 (login state could not be verified). The user id is captured first, cookies and
     * the push alias are cleared, and under the conflictHandled guard every subsystem is logged
     * out before a non-cancelable dialog offers manual login or automatic login with the stored
     * record.
     */
    private void showConflictDialog(final int desc_id) {
        Logger.debug("showConflictDialog", "执行了showConflictDialog");
        final int user_id = UserSession.getInstance().getUserId();
        if (UserSession.getInstance().getUserId() != 0) {
            SystemCookieUtil.removeCookie();
            try {
                MessageTracker.getPushAgent(AppContext.getAppContext()).deleteAlias(UserSession.getInstance().getUserId() + "", "kUMessageAliasTypeUserId", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                        if (!isSuccess) {
                            if (null != message) {
                                String log = "removeAlias--->" + message;
                            }
                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // conflictHandled stays true until one of the dialog buttons clears it, so repeated
        // conflict intents neither stack dialogs nor repeat the teardown.
        if (!conflictHandled) {
            conflictHandled = true;
            LocalDbHelper.init();

            AppSettingsManager.getInstance().logout();
            MyApplication.getParentForumsList().clear();
            MyApplication.getBus().post(new EndMarkerItem());
            AccountManager.markLoggedOut(user_id);
            ChatService.getInstance().logout(true, null);
            List<UserLoginEntity> userLoginEntityList = DaoManager.getInstance().queryAll();
            if (userLoginEntityList.size() > 0) {
                UserSession.getInstance().logout();
                MyApplication.getParentForumsList().clear();
            }

            getResources().getString(R.string.Logoff_notification);

            if (!isFinishing()) {
                try {
                    final BindPhoneDialog conflictDialog = new BindPhoneDialog(context);
                    if (desc_id == 1) {
                        conflictDialog.setDialogTexts(
                                "下线通知",
                                "无法验证您的账号登录状态，需要麻烦您重新登录一下下(╯︹╰）",
                                "重新登录",
                                "取消");
                    } else {
                        conflictDialog.setDialogTexts(
                                "下线通知",
                                "您的账号于" + DateTimeUtil.getCurrentHourMinute() + "在另一台设备登录。如非本人操作，则密码可能泄露，建议修改密码",
                                "重新登录",
                                "取消");
                    }
                    conflictDialog.getContentText().setTextColor(ContextCompat.getColor(context, R.color.color_account_dialog_content));
                    conflictDialog.getLeftButton().setTextColor(ContextCompat.getColor(context, R.color.color_account_dialog_confirm));
                    // Left button: manual login. The flag is cleared so a future conflict is
                    // handled again.
                    conflictDialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            conflictDialog.dismiss();
                            updateUnreadLabel();
                            conflictHandled = false;
                            context.startActivity(new Intent(context, LoginActivity.class));
                        }
                    });
                    final ProgressDialog loginProgress = new ProgressDialog(context);
                    loginProgress.setMessage("登录中...");
                    loginProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    conflictDialog.getRightButton().setTextColor(ContextCompat.getColor(context, R.color.color_account_dialog_confirm));
                    // Right button: logs in again with the stored record for the old user id,
                    // showing a spinner until the listener reports SMS required, success or
                    // failure; without a record it falls back to the login screen with a toast.
                    conflictDialog.getRightButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            conflictHandled = false;
                            UserLoginEntity userLoginEntity = AccountManager.findLoginRecord(user_id);
                            if (userLoginEntity != null) {
                                loginProgress.show();
                                AccountManager.dispatchLogin(context, userLoginEntity, new AccountManager.LoginResultListener() {
                                    @Override
                                    public void onSmsRequired() {
                                        loginProgress.dismiss();
                                    }

                                    @Override
                                    public void onSuccess() {
                                        loginProgress.dismiss();
                                    }

                                    @Override
                                    public void onFailure(String message) {
                                        loginProgress.dismiss();
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        Toast.makeText(context, "自动登录失败,请重新登录", Toast.LENGTH_SHORT).show();
                                        context.startActivity(new Intent(context, LoginActivity.class));
                                    }
                                });
                            }
                            conflictDialog.dismiss();
                        }
                    });
                    conflictDialog.setCancelable(false);
                    conflictDialog.show();

                    // isConflict is saved in onSaveInstanceState, so a restored instance goes
                    // straight to login; it is set only after the dialog has been shown.
                    isConflict = true;

                } catch (Exception ex) {
                    Logger.b(TAG, "---------color conflictBuilder error" + ex.getMessage());
                }

            }
        }
    }

    /**
     * Indexes the module list by tab position; "black" icons select light status bar mode,
     * anything else dark mode. Below API 20 nothing changes.
     */
    private void updateStatusBarIcon(int position) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            Module module = ConfigProvider.getInstance(context).getConfig().getLayout_setting().getModules().get(position);
            if ("black".equals(module.getStatusbar_icon_color())) {
                StatusBarUtil.StatusBarLightMode(this);
            } else {
                StatusBarUtil.StatusBarDarkMode(this);
            }
        }
    }

    public void onEvent(UnsupportedHandler handler) {
        handler.getValue();
        throw null;
    }


    /**
     * Keeps only the first push message that has extras and a title or text until showUmengDialog
     * consumes it; later messages are ignored while one is pending.
     */
    public void onEvent(PushMessageHolder holder) {
        if (pendingMessage == null) {
            if (holder.getMessage() != null && holder.getMessage().extra != null &&
                    (!TextUtils.isEmpty(holder.getMessage().title) || !TextUtils.isEmpty(holder.getMessage().text))) {
                pendingMessage = holder.getMessage();
            }
        }
    }

    /**
     * EmptyEvent closes every tracked activity.
     */
    public void onEvent(EmptyEvent event) {
        AppContext.finishAll();
    }

    /**
     * Runs on each resume. Pulls type, id and tagname from the extras, accepting only
     * all-lowercase or all-uppercase keys, clears pendingMessage so the next resume does not show
     * it again, and fills the reused dialog whose confirm button calls openTarget.
     */
    private void showUmengDialog() {
        if (pendingMessage != null) {
            String title = pendingMessage.title;
            final String text = pendingMessage.text;

            Map<String, String> extra = pendingMessage.extra;
            String type = null, id = null, tagname = null;
            for (Map.Entry<String, String> entry : extra.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (key.equals("type") || key.equals("TYPE")) {
                    type = value;
                } else if (key.equals("id") || key.equals("ID")) {
                    id = value;
                } else if (key.equals("tagname") || key.equals("TAGNAME")) {
                    tagname = value;
                }
            }
            final String finalType = type;
            final String finalId = id;
            final String finalTagname = tagname;
            pendingMessage = null;
            if (umengDialog == null) {
                umengDialog = new UmengDialog(context);
            }
            umengDialog.setDialogText(title, text);
            umengDialog.setButtons("查看", "取消", new UmengDialog.OnDialogClickListener() {

                @Override
                public void onSure(View view) {
                    try {
                        openTarget(finalType, finalId, finalTagname);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancel(View view) {
                }
            });
            if (!umengDialog.isShowing()) {
                umengDialog.show();
            }
        }
    }

    /**
     * Records the prompt time used by isWithinOpenInterval, then picks install or update mode. A
     * forced upgrade also shows the low-version notice and makes back or search close the
     * activity; the download button starts downloadApk(false), which launches the installer when
     * done.
     */
    private void showDownloadDialog() {
        PreferenceStore.getInstance().put("key_time_latest_open", DateTimeUtil.formatNow("yyyy-MM-dd HH:mm:ss"));
        // When shouldDownloadApk is false, a package already found in the download directory is
        // offered for install instead of downloading again.
        needUpdate = !AppUtils.shouldDownloadApk(versionName);
        downloadDialog = new DownloadDialog(context);
        if (needUpdate) {
            apkPath = findApkFile();
            if (!StringUtils.isEmpty(apkPath)) {

                downloadDialog.showInstallDialog(content, apkPath);

            } else {
                downloadDialog.showUpdateDialog(content, downloadUrl);
            }
        } else {
            downloadDialog.showUpdateDialog(content, downloadUrl);
        }

        if (upgradeType == 2) {
            downloadDialog.showLowVersionDialog(forceUpgradeReminder);
            downloadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        downloadDialog.dismiss();
                        finish();
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_SEARCH) { //屏蔽搜索键
                        downloadDialog.dismiss();
                        finish();
                        return true;
                    }
                    return false;
                }
            });
        }

        // onActionFinished dismisses only optional upgrades, so a forced dialog stays up after its
        // action.
        downloadDialog.setListener(new DownloadDialog.DownloadListener2() {
            @Override
            public void onDownload() {
                downloadApk(false);
                downloadDialog.setOpenButtonText("下载中...");
            }

            @Override
            public void onActionFinished() {
                if (upgradeType == 1) {
                    downloadDialog.dismiss();
                }
            }
        });
    }

    /**
     * True when no prompt time is stored (recording now), when reminderFrequency is 0, or when
     * getHourRemainder of now and the last prompt reaches the frequency. With frequency 24, a
     * result of 30 shows the prompt and a result of 10 does not.
     */
    private boolean isWithinOpenInterval(int reminderFrequency) {
        String latest = PreferenceStore.getInstance().get("key_time_latest_open", "");
        String now = DateTimeUtil.formatNow("yyyy-MM-dd HH:mm:ss");
        if (TextUtils.isEmpty(latest)) {
            PreferenceStore.getInstance().put("key_time_latest_open", now);
            return true;
        }
        if (reminderFrequency == 0) {
            return true;
        }

        return DateTimeUtil.getHourRemainder("yyyy-MM-dd HH:mm:ss", now, latest) >= reminderFrequency;
    }

    /**
     * Taps within 300 ms of each other are ignored; the dialog instance is reused and given the
     * current entry list each time.
     */
    private void showPublishList(List<Entrance> publishList) {
        if (AppUtils.isRapidClick(300)) {
            return;
        }
        if (publishListDialog == null) {
            publishListDialog = new PublishListDialog();
        }
        publishListDialog.setEntrances(publishList);
        publishListDialog.showDialog(getSupportFragmentManager(), this);
    }

    /**
     * Downloads the package into AppConstants.apkDir, named by the app pinyin and versionName.
     * With install true (background Wi-Fi download) success leads to the install dialog; with
     * false (user pressed download) it launches the system installer directly. Errors delete
     * downloaded packages.
     */
    private void downloadApk(final boolean install) {
        if (!TextUtils.isEmpty(downloadUrl)) {
            downloadTask = ChatConnectionManager.getInstance().downloadFile(downloadUrl, getString(R.string.app_name_pinyin),
                    versionName, AppConstants.apkDir, new ResultCallback() {

                        @Override
                        public void onSuccess(Object response) {
                            try {
                                Logger.debug("response : " + response.toString());
                                String apkName = response.toString();
                                // A name ending in ".apk.1" is turned into the ".apk" name and the
                                // first file in the directory is renamed to it, so findApkFile
                                // later sees a finished package.
                                if (!StringUtils.isEmpty(apkName) && apkName.endsWith(".apk.1")) {
                                    //去掉.1
                                    apkName = apkName.replace(".apk.1", ".apk");
                                    File apkFile = new File(AppConstants.apkDir);
                                    if (apkFile.exists()) {
                                        File[] files = apkFile.listFiles();
                                        if (files.length > 0) {
                                            files[0].renameTo(new File(apkName));
                                        }
                                    }
                                }

                                apkPath = apkName;
                                PreferenceStore.getInstance().put("downloadFinish", true);
                                // A background download creates the install dialog when none
                                // exists, or refreshes a showing one; a dialog that exists but is
                                // hidden is left alone.
                                if (install) {
                                    if (downloadDialog == null) {
                                        downloadDialog = new DownloadDialog(context);
                                        downloadDialog.showInstallDialog(content, apkName);
                                    } else if (downloadDialog.isShowing()) {
                                        downloadDialog.dismiss();
                                        downloadDialog.showInstallDialog(content, apkName);
                                    }
                                } else {
                                    // The installer is started only if some activity resolves the
                                    // ACTION_VIEW intent for the package MIME type.
                                    try {
                                        if (!StringUtils.isEmpty(apkPath)) {
                                            Uri apkUri = Uri.parse("" + apkPath);
                                            Intent intent = new Intent(Intent.ACTION_VIEW, apkUri);
                                            intent.setDataAndType(Uri.fromFile(new File(apkPath)),
                                                    "application/vnd.android.package-archive");
                                            if (intent.resolveActivity(context
                                                    .getPackageManager()) != null) {
                                                context.startActivity(intent);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(com.squareup.okhttp.Request request, Exception e, int what) {
                            AppUtils.deleteDownloadedApks();
                        }
                    });
        } else {
            Logger.debug(TAG, "下载地址为空");
        }
    }

    /**
     * Maps the push type code to a screen: 10 post by tid, 20 start screen, 30 pai detail, 40 pai
     * tag with id and name, 50 a URI parsed by AppUtils, 60 pai messages with type 1, 70 this
     * activity with should_chat, 80 pai friends, 90 special topic. Unknown codes open nothing. For
     * type "40", id "7" and a null tagname, tag_name becomes the text "null".
     */
    private void openTarget(String type, String id, String tagname) {
        Intent intent = null;
        if (type.equals("10")) {
            intent = new Intent(context, PostActivity.class);
            intent.putExtra("tid", id + "");
        } else if (type.equals("20")) {
            intent = new Intent(context, StartActivity.class);
        } else if (type.equals("30")) {
            Bundle bundle = new Bundle();
            bundle.putString("id", id + "");
            intent = new Intent(context, PaiDetailActivity.class);
            intent.putExtras(bundle);
        } else if (type.equals("40")) {
            Bundle bundle = new Bundle();
            bundle.putString("tag_id", id + "");
            bundle.putString("tag_name", tagname + "");
            intent = new Intent(context, PaiTagActivity.class);
            intent.putExtras(bundle);
        } else if (type.equals("50")) {
            intent = AppUtils.parseUriToIntent(context, id + "", null);
        } else if (type.equals("60")) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            intent = new Intent(context, PaiMessageActivity.class);
            intent.putExtras(bundle);
        } else if (type.equals("70")) {
            intent = new Intent(context, MainTabActivity.class);
            intent.putExtra("should_chat", true);
        } else if (type.equals("80")) {
            intent = new Intent(context, PaiFriendActivity.class);
        } else if (type.equals("90")) {
            intent = new Intent(context, HomeSpecialTopicActivity.class);
            Bundle bundle = new Bundle();
            // sid must parse as an int; a non-numeric id throws NumberFormatException before
            // anything starts, which the caller in showUmengDialog catches.
            bundle.putInt("sid", Integer.parseInt(id));
            intent.putExtras(bundle);
        }

        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Selects the first module whose type matches, falling back to tab 0 when none does.
     */
    private void switchTabByType(String type) {
        List<Module> modules = ConfigProvider.getInstance(context).getConfig().getLayout_setting().getModules();
        int curTabIndex = 0;
        for (int i = 0; i < modules.size(); i++) {
            Module module = modules.get(i);
            if (type.equals(module.getType())) {
                curTabIndex = i;
                break;
            }
        }
        bottomTabLayout.setCurrentTab(curTabIndex);
    }

}
