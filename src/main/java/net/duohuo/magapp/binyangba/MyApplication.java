/*
 * Sets up process-wide services when the app starts and holds static state shared across screens.
 * onCreate stores the application as mContext, initializes the database and moves any rows from
 * the source DAO to the target DAO, then starts the SDKs, HTTP client and crash handling. Loading
 * the player libraries and setting up the logger run on a four-thread pool. Registered lifecycle
 * callbacks count started activities to detect when the app goes to the background or returns,
 * store the background time and decide whether to show the start ad again. Static fields act as an
 * in-memory cache (forums, contacts, selected images, admin and search flags); the flags use -1
 * for "not loaded yet" and then read from preferences.
 */
package net.duohuo.magapp.binyangba;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.multidex.MultiDex;

import com.baidu.mapapi.SDKInitializer;
import com.mob.MobApplication;
import com.mob.MobSDK;
import com.mob.moblink.MobLink;
import com.mobile.auth.gatewayauth.LoginAuthActivity;
import com.mobile.auth.gatewayauth.activity.AuthWebVeiwActivity;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEnv;
import com.umeng.commonsdk.UMConfigure;
import com.wangjing.dbhelper.model.AddImgTextEntity;

import de.greenrobot.event.EventBus;

import app.database.DaoManager;
import shared.common.database.DatabaseInitializer;
import app.account.UserSession;
import app.util.AppContext;
import app.util.Logger;
import app.util.StringUtils;
import app.util.PreferenceStore;
import shared.media.cache.MediaProxyCache;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.LogStrategy;
import com.orhanobut.logger.PrettyFormatStrategy;
import app.util.DeviceIdProvider;
import app.util.WebViewHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.util.AppStats;
import app.util.AppUtils;
import app.util.AppSettingsManager;
import app.util.DeviceInfo;
import app.util.HttpClientSetup;
import app.crash.CrashHandler;
import app.home.factory.DebugFlags;
import app.push.ChatService;
import app.network.AppConstants;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;

import net.duohuo.magapp.binyangba.activity.StartActivity;
import net.duohuo.magapp.binyangba.entity.chat.MyGroupEntity;
import net.duohuo.magapp.binyangba.entity.chat.ResultContactsEntity;
import net.duohuo.magapp.binyangba.entity.forum.ForumListActivityEntity;
import net.duohuo.magapp.binyangba.entity.forum.ResultAllForumEntity;
import net.duohuo.magapp.binyangba.entity.gold.JudgeNewGiftEntity;
import net.duohuo.magapp.binyangba.entity.my.TagsData;
import net.duohuo.magapp.binyangba.entity.photo.FileEntity;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class MyApplication extends MobApplication {
    public static EventBus eventBus = null;
    public static String umengDeviceToken = null;
    public static String sync_avatar_path = null;
    public static String init_avatar_path = null;
    public static ResultContactsEntity.ContactsDataEntity contactsData;
    public static int screenRealHeight;
    /**
     * These are the values getNetworkType returns, though it uses the literals directly. Value 3
     * covers any mobile network that AppUtils.isFastMobileNetwork reports as fast, not only 3G,
     * and 2 covers every slower one.
     */
    public static final int NETWORKTYPE_INVALID = 0;
    public static final int NETWORKTYPE_WIFI = 1;
    public static final int NETWORKTYPE_2G = 2;
    public static final int NETWORKTYPE_3G = 3;
    /**
     * Set to the application in onCreate. Static helpers such as getNetworkType call methods on
     * it, so calling them before onCreate throws a NullPointerException.
     */
    public static Context mContext;
    /**
     * Holds the last LoginAuthActivity seen in onActivityStarted. Nothing in this class clears it
     * when that activity stops.
     */
    public static Context umAuthContext;
    public static boolean isComressing = false;
    //是否拥有搜索权限
    public static int hasSearchCache = -1;
    /**
     * -1 means not loaded yet. getIsAdmin fills it from the per-user preference as 0 or 1.
     * setIsAdmin can store any integer it parses, and only 1 counts as admin.
     */
    public static int isAdminCache = -1;
    public Vibrator mVibrator;
    public static JudgeNewGiftEntity.DataEntity judgeNewData;
    public static List<ResultAllForumEntity.DataEntity.ForumsEntity> parentForums;
    public static List<MyGroupEntity.MyGroupList.MyGroupData> groupEntityList;
    public static MediaProxyCache mediaProxy;
    public static List<Integer> notificationIdList = new ArrayList<>();
    public static boolean webViewDebug = false;

    public static boolean globalAdRunning = false;
    public static List<String> mSeletedImg = new ArrayList<>();
    public static int hasAffair = 0;
    //标签
    public static List<TagsData> mTags = new ArrayList<>();
    public static String rewardTxt;
    public static List<AddImgTextEntity> forumPhotoTextList = new ArrayList<>();
    public static List<String> allImageList = new ArrayList<>();
    public static List<ForumListActivityEntity.DataEntity.ThreadEntity> uploadFailedThreadList = new ArrayList<>();//发帖失败的thread

    /**
     * Number of activities between onStart and onStop; 0 means no activity is visible. Only the
     * lifecycle callbacks change it, and they run on the main thread.
     */
    public int activityCount = 0;
    public static List<String> imagPathInPhone = new ArrayList<>();//添加手机图片的路径
    public static List<FileEntity> mVideoFilePathList = new ArrayList<>();

    public static boolean playVideoAnyway = false;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before onCreate, so classes in secondary dex files can be loaded by
        // everything onCreate touches.
        MultiDex.install(this);
    }

    /**
     * 迁移数据库
     */
    public final void migrateDatabase() {
        // Moves every row by loading all rows from the source DAO, deleting them there, then
        // inserting them into the target DAO. It runs on every start, but once the source is empty
        // it only logs.
        List historyEntities = DaoManager.getSourceDao().loadAll();
        if (historyEntities != null && !historyEntities.isEmpty()) {
            Logger.debug("updateSql", "数据存在，正在迁移");
            DaoManager.getSourceDao().deleteAll();
            Logger.debug("updateSql", "" + historyEntities.size());
            DaoManager.getTargetDao().insertAll(historyEntities);
        } else {
            Logger.debug("updateSql", "数据不存在");
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            MobLink.getSdkTag();
            mContext = this;
            parentForums = new ArrayList<>();
            mContext = this;
            // Both initializers run before migrateDatabase, which reaches the database through
            // DaoManager.
            AppContext.init(this);
            DatabaseInitializer.init(this);
            //迁移数据库
            migrateDatabase();
            // Reads mContext, so it must come after the assignment above.
            MobSDK.init(mContext, AppUtils.getStringResource(R.string.mob_appid), AppUtils.getStringResource(R.string.mob_secret));
            HttpClientSetup.initHttpClient();
            initPlaceholder();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
            }
            // The two jobs queued on this pool run alongside the rest of onCreate. The player
            // libraries and the logger may therefore not be ready when onCreate returns.
            Executor executor = Executors.newFixedThreadPool(4);
            // the image pipeline's requests carry the app's User-Agent (a header value: ASCII only)
            AppStats.showMessage(this, "" + AppConstants.userAgent.replaceAll(" ", ""));
            initChatService();
            // The device-id SDK starts only when the partner-code resource is non-empty. Even then
            // it is given DeviceIdProvider.sdkKey, not that resource value.
            if (!StringUtils.isEmpty(getResources().getString(R.string.tongdun_partner_code))) {
                initSdk(DeviceIdProvider.sdkKey);
            }
            CrashHandler.getInstance().init(this);
            AppStats.initCrashReport(this);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    initPlayerLibraries();
                }
            });
            AppStats.init(getApplicationContext());
            initVibratorAndMap();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    initLogger();
                }
            });
            registerActivityLifecycleCallbacks(
                    new ActivityLifecycleCallbacks() {
                        @Override
                        public void onActivityPaused(Activity activity) {
                            String message = "onActivityPaused==>" + activity;
                        }

                        @Override
                        public void onActivityResumed(Activity activity) {
                            String message = "onActivityResumed==>" + activity;
                        }

                        @Override
                        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                            String message = "onActivitySaveInstanceState==>" + activity;
                        }

                        @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
                        @Override
                        public void onActivityStarted(Activity activity) {
                            String message = "onActivityStarted==>" + activity;

                            // A start while the count is still 0 is the first visible activity
                            // after a cold start or a return from the background. The count goes
                            // up only at the end of this method, so this check sees the count from
                            // before the start.
                            if (activityCount == 0) {
                                Logger.debug("***ActivityLifecycle", ">>>>>>>>>>>>>>>>>>>切到前台 " + activity);
                                checkStartAdOnForeground(activity);
                            }
                            //授权网页适配状态栏
                            if (activity instanceof AuthWebVeiwActivity) {
                                ViewGroup decorView = getDecorView(activity);
                                ViewGroup contentView = decorView.findViewById(android.R.id.content);
                                View rootView = contentView.getChildAt(0);
                                rootView.setFitsSystemWindows(true);
                                rootView.requestApplyInsets();
                                WebViewHelper.attach(activity);
                            } else if (activity instanceof LoginAuthActivity) {
                                // -1 is MATCH_PARENT, so the window fills the screen in both
                                // dimensions.
                                activity.getWindow().setLayout(-1, -1);
                                umAuthContext = activity;
                            }
                            activityCount++;
                        }

                        @Override
                        public void onActivityStopped(Activity activity) {
                            String message = "onActivityStopped==>" + activity;
                            activityCount--;
                            //记录每次到后台的时间
                            long timeOnForeground = System.currentTimeMillis();
                            // Only the last visible activity stopping counts as going to the
                            // background. That timestamp is what checkStartAdOnForeground later
                            // subtracts from the current time.
                            if (activityCount == 0) {
                                Logger.debug("***ActivityLifecycle", ">>>>>>>>>>>>>>>>>>>切到后台  lifecycle");
                                PreferenceStore.getInstance().putLong("foreground_time", timeOnForeground);
                            }
                        }

                        @Override
                        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                            String message = "onActivityCreated==>" + activity;
                        }

                        @Override
                        public void onActivityDestroyed(Activity activity) {
                            String message = "onActivityDestroyed==>" + activity;
                        }
                    });
            // Before every adaptation, AutoSize's screen width is reset to the design width, so
            // each activity is adapted against that fixed value.
            final int screenWidth = AppConstants.designWidth;
            AutoSizeConfig.getInstance().setOnAdaptListener(new onAdaptListener() {

                @Override
                public void onAdaptBefore(Object target, Activity activity) {
                    AutoSizeConfig.getInstance().setScreenWidth(screenWidth);
                }

                @Override
                public void onAdaptAfter(Object target, Activity activity) {

                }
            });
        } catch (Resources.NotFoundException e) {
            // Only a missing resource is caught. It skips the remaining steps of the try block,
            // but the short-video and Umeng setup after the block still run. Any other exception
            // propagates out of onCreate.
            e.printStackTrace();
        }
        //短视频
        PLShortVideoEnv.init(getApplicationContext());
        //初始化sdk
        UMConfigure.init(this, mContext.getString(R.string.umeng_app_key), "Umeng",
                UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    /**
     * 检测是否需要每隔几分钟显示一次开屏广告
     */
    public final void checkStartAdOnForeground(Activity activity) {
        // Worked example: start_ad is stored, show-again is 1 and the interval is 300 seconds. If
        // the app went to the background at T ms and returns at T+400000, the difference 400000
        // exceeds 300*1000, so StartActivity opens. If no background time was ever stored, the
        // default 0 makes the difference the whole epoch time, so only the other two conditions
        // matter.
        long timeDiff = System.currentTimeMillis() - PreferenceStore.getInstance().getLong("foreground_time", 0L);
        String startAd = PreferenceStore.getInstance().getString("start_ad", (String) null);
        if (startAd != null && AppSettingsManager.getInstance().getStartAdShowAgain() == 1 && timeDiff > AppSettingsManager.getInstance().getStartAdShowAgainTime() * 1000) {
            Intent nullIntent = new Intent(activity, StartActivity.class);
            // This extra lets StartActivity tell a repeat ad showing apart from a normal launch.
            nullIntent.putExtra("again_open_ad", true);
            activity.startActivity(nullIntent);
        }
    }

    @Override
    public void onTerminate() {
        // Android calls this only in emulated process environments, never on a production device,
        // so no cleanup should depend on it.
        super.onTerminate();
        Logger.log("myapplication onTerminate");
    }

    @Override
    public void onTrimMemory(int level) {
        Logger.log("myapplication onTrimMemory");
        super.onTrimMemory(level);
    }

    public final void initSdk(String partnerCode) {
        DeviceIdProvider.init(mContext, partnerCode);
    }

    public final void initChatService() {
        ChatService.getInstance().init(mContext);
    }

    public static EventBus getBus() {
        // Creates one EventBus on first use, separate from EventBus.getDefault(). Posters and
        // subscribers must both use getBus() to reach each other.
        if (null == eventBus) {
            eventBus = new EventBus();
        }
        return eventBus;
    }

    public static String getRewardTxt() {
        return rewardTxt;
    }

    public static void setRewardTxt(String s) {
        rewardTxt = s;
    }

    public static boolean isGlobalAdRunning() {
        return globalAdRunning;
    }

    public static void setmGlobalAdRunning(boolean globalAdRunning1) {
        globalAdRunning = globalAdRunning1;
    }

    public static String getUmengDeviceToken() {
        return umengDeviceToken;
    }

    public static void setUmengDeviceToken(String value) {
        umengDeviceToken = value;
    }

    public static String getSync_avatar_path() {
        return sync_avatar_path;
    }

    public static void setSync_avatar_path(String sync_avatar_path1) {
        sync_avatar_path = sync_avatar_path1;
    }

    public static String getInit_avatar_path() {
        return init_avatar_path;
    }

    public static void setInit_avatar_path(String init_avatar_path1) {
        init_avatar_path = init_avatar_path1;
    }

    public static boolean isMobileNetwork() {
        int nt = getNetworkType();
        // Codes 2 and 3 (slow or fast mobile) give true; 0 (no network) and 1 (Wi-Fi) give false.
        return nt > 1;
    }

    /**
     * 获得联系人分组实体
     */
    public static ResultContactsEntity.ContactsDataEntity getContactsDataEntity() {
        return contactsData;
    }

    /**
     * @param addresses 设置联系人信息
     */
    public static void setContactsDataEntity(ResultContactsEntity.ContactsDataEntity addresses) {
        // Keeps the existing cached object, clears its fixed and list contents, then copies the
        // new elements in. Anyone holding contactsData or its lists sees the update, and later
        // changes to the argument's lists do not reach the cache. A null argument drops the cache
        // entirely.
        if (addresses != null) {
            if (contactsData != null) {
                if (contactsData.getFixed() != null) {
                    contactsData.getFixed().clear();
                }
                if (contactsData.getList() != null) {
                    contactsData.getList().clear();
                }
            } else {
                contactsData = new ResultContactsEntity.ContactsDataEntity();
            }
            contactsData.getFixed().addAll(addresses.getFixed());
            contactsData.getList().addAll(addresses.getList());
        } else {
            contactsData = null;
        }
    }

    /**
     * @return 获取网络状态，明确wifi、移动网络、没网络三种状态
     */
    public static int getNetworkType() {
        int netType = 0;
        // Codes: connected Wi-Fi gives 1, fast mobile 3, slow mobile 2. No active network, a
        // disconnected one, or any other type name such as ethernet gives 0.
        ConnectivityManager connMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connMgr.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            String typeName = info.getTypeName();
            if (typeName.equalsIgnoreCase("WIFI")) {
                netType = 1;
            } else if (typeName.equalsIgnoreCase("MOBILE")) {
                if (AppUtils.isFastMobileNetwork(mContext)) {
                    netType = 3;
                } else {
                    netType = 2;
                }
            }
        }
        return netType;
    }

    /**
     * 返回当前连入手机的网络名字，核心代码是上面的getNetworkType()
     */
    public static String getNetworkName() {
        String netType = "";
        try {
            // Codes 2 and 3 both map to the mobile label, and 0 leaves the initial value. Any
            // exception, such as mContext still being null, is printed and the initial value is
            // returned.
            int networkType = getNetworkType();
            if (networkType == 1) {
                netType = "WIFI";
            } else if (networkType > 1) {
                netType = "移动网络";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netType;
    }

    /** The device's id as the app server's requests carry it. */
    public static String getDeviceIdentifier() {
        return getDeviceId_2();
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceId_2() {
        // Falls back to this fixed string when DeviceInfo returns an empty value or throws, so the
        // result is never null or empty.
        String deviceId = "000000000000000";
        try {
            deviceId = DeviceInfo.getDeviceId();
            if (StringUtils.isEmpty(deviceId)) {
                deviceId = "000000000000000";
            }
        } catch (Exception e) {
            deviceId = "000000000000000";
        }
        return deviceId;
    }

    public static void setIsAdmin(String isAdmin) {
        // Empty or non-numeric input stores 0. The preference is a per-user boolean keyed by
        // "is_admin" plus the user id, and it is true only for exactly 1. For example, "2" stores
        // 2 in memory and false in preferences, and getIsAdmin then reports false.
        if (!TextUtils.isEmpty(isAdmin)) {
            try {
                isAdminCache = Integer.parseInt(isAdmin);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                isAdminCache = 0;
            }
        } else {
            isAdminCache = 0;
        }
        if (isAdminCache == 1) {
            PreferenceStore.getInstance().putBoolean("is_admin" + UserSession.getInstance().getUserId(), true);
        } else {
            PreferenceStore.getInstance().putBoolean("is_admin" + UserSession.getInstance().getUserId(), false);
        }
    }

    public static boolean getIsAdmin() {
        int isHasAdmin = isAdminCache;
        // The memory cache is not keyed by user. After a user switch it keeps the earlier value
        // until setIsAdmin runs again.
        if (-1 != isHasAdmin) {
            return (1 == isAdminCache);
        } else {
            boolean isAdmin = PreferenceStore.getInstance().getBoolean("is_admin" + UserSession.getInstance().getUserId(), false);
            if (isAdmin) {
                isAdminCache = 1;
            } else {
                isAdminCache = 0;
            }
            return (1 == isAdminCache);
        }
    }

    public static void setIsHasSearch(int hasSearch) {
        // Writes both the memory cache and preferences, so the value survives a restart.
        hasSearchCache = hasSearch;
        PreferenceStore.getInstance().putInt("hasSearch", hasSearchCache);
    }

    /**
     * Despite its name, this overload reads the value: the cache if loaded, otherwise the stored
     * preference with 0 as default. It does not fill the cache.
     */
    public static int setIsHasSearch() {
        if (-1 != hasSearchCache)
            return hasSearchCache;
        else
            return PreferenceStore.getInstance().getInt("hasSearch", 0);
    }

    public final void initVibratorAndMap() {
        // 初始化振动服务和地图sdk
        mVibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        SDKInitializer.initialize(getApplicationContext());
    }

    public static void setJudgeNewData(JudgeNewGiftEntity.DataEntity data) {
        judgeNewData = data;
    }

    public static JudgeNewGiftEntity.DataEntity getJudgeNewData() {
        return judgeNewData;
    }

    public static void addAllForumData(List<ResultAllForumEntity.DataEntity.ForumsEntity> data) {
        // Replaces the contents of the list created in onCreate, so references already handed out
        // by getParentForumsList see the new data. Called before onCreate, parentForums is still
        // null.
        parentForums.clear();
        parentForums.addAll(data);
    }

    public static List<ResultAllForumEntity.DataEntity.ForumsEntity> getParentForumsList() {
        return MyApplication.parentForums;
    }

    public static List<MyGroupEntity.MyGroupList.MyGroupData> getGroupEntityList() {
        return MyApplication.groupEntityList;
    }

    public static void setGroupEntityList(List<MyGroupEntity.MyGroupList.MyGroupData> data) {
        MyApplication.groupEntityList = data;
    }

    public static void followForumPlate(String forumPlateId, int isFollow) {
        try {
            // Only the child forums of each parent are matched, and the search stops at the first
            // matching fid. An unknown id changes nothing. Any exception, such as a child with a
            // null fid, is printed and swallowed.
            synchronized (MyApplication.class) {
                List<ResultAllForumEntity.DataEntity.ForumsEntity> parentForumsTemp = parentForums;
                for (int i = 0, size1 = parentForumsTemp.size(); i < size1; i++) {
                    ResultAllForumEntity.DataEntity.ForumsEntity parentForumEntity = parentForumsTemp.get(i);
                    if (parentForumEntity.getSubforum() != null && parentForumEntity.getSubforum().size() != 0) {
                        List<ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity> children = parentForumEntity.getSubforum();
                        for (int j = 0, size2 = children.size(); j < size2; j++) {
                            ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity entity = children.get(j);
                            if (entity.getFid().equals(forumPlateId)) {
                                entity.setIsfavor(isFollow);
                                Logger.debug("MyApplication_followForumPlate", "find the follow plate,forumPlateId: " + forumPlateId);
                                return;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Used as the logger's output step. Each line's tag gets a leading digit 0 to 9 that never
     * equals the digit used for the previous line.
     */
    public class LogPrinter implements LogStrategy {

        public int tagIndex;

        @Override
        public void log(int priority, String tag, String message) {
            Log.println(priority, getLogTag() + tag, message);
        }

        public final String getLogTag() {
            // Worked example: previous digit 4 and random 4 gives 5; previous 9 and random 9 gives
            // (9+1)%10, which is 0. Any other random value is used as is.
            int time = (int) (Math.random() * 10);
            if (time == tagIndex) { //保证随机后的值与上一个不同
                tagIndex = (time + 1) % 10;
            } else {
                tagIndex = time;
            }
            return String.valueOf(tagIndex);
        }
    }


    public final void initPlayerLibraries() {
        // Runs on a pool thread, so early player use may happen before the native libraries are
        // loaded.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
    }

    public static MediaProxyCache getProxy(Context context) {
        // Built once, from mContext rather than the argument, with a 200 MB limit (209,715,200
        // bytes). Later calls return the same instance.
        if (mediaProxy == null) {
            MediaProxyCache.MediaProxyCacheBuilder builder = new MediaProxyCache.MediaProxyCacheBuilder(mContext);
            builder.setMaxCacheSize(200 * 1024 * 1024L);
            mediaProxy = builder.build();
        }
        return mediaProxy;
    }

    public static List<String> getImagPathInPhone() {
        return imagPathInPhone;
    }

    public static void setImagPathInPhone(List<String> imagPathInPhone) {
        MyApplication.imagPathInPhone = imagPathInPhone;
    }

    public final void initLogger() {
        // The adapter is added only if logging is enabled at startup. isLoggable checks the flag
        // again on every call, so turning it off later silences output without removing the
        // adapter.
        if (DebugFlags.isLogEnabled()) {
            PrettyFormatStrategy.Builder logBuilder = PrettyFormatStrategy.newBuilder();
            logBuilder.showThreadInfo(false);
            logBuilder.methodCount(2);
            logBuilder.methodOffset(1);
            // Output goes through LogPrinter, which puts its digit in front of the tag.
            logBuilder.logStrategy(new LogPrinter());
            logBuilder.tag("App Log");
            final PrettyFormatStrategy logger = logBuilder.build();
            com.orhanobut.logger.Logger.addLogAdapter(new AndroidLogAdapter(logger) {
                @Override
                public boolean isLoggable(int priority, @Nullable String tag) {
                    return DebugFlags.isLogEnabled();
                }
            });
        }
    }

    public static int getScreenRealHeight() {
        return screenRealHeight;
    }

    public static void setScreenRealHeight(int screenRealHeight) {
        MyApplication.screenRealHeight = screenRealHeight;
    }

    public static List<FileEntity> getVideoFilePathList() {
        return mVideoFilePathList;
    }

    public static List<Integer> getNotificationIdList() {
        return notificationIdList;
    }

    public static void setNotificationIdList(List<Integer> notificationIdList) {
        MyApplication.notificationIdList = notificationIdList;
    }

    public static boolean getPlayVideoAnyway() {
        return playVideoAnyway;
    }

    public static void setPlayVideoAnyway(boolean playVideoAnyway) {
        MyApplication.playVideoAnyway = playVideoAnyway;
    }

    public static boolean isWebViewDebug() {
        return webViewDebug;
    }

    public static void setWebViewDebug(boolean webViewDebug) {
        MyApplication.webViewDebug = webViewDebug;
    }

    public static List<String> getAllImageList() {
        // Recreates an empty list if the field was set to null, so callers never get null. The
        // upload-failed, selected-image and photo-text getters below work the same way.
        if (null != allImageList) {
            return allImageList;
        }
        allImageList = new ArrayList<>();
        return allImageList;
    }

    public static List<ForumListActivityEntity.DataEntity.ThreadEntity> getUploadFailedList() {
        if (null != uploadFailedThreadList) {
            return uploadFailedThreadList;
        }
        uploadFailedThreadList = new ArrayList<>();
        return uploadFailedThreadList;
    }

    public static void setVideoFile(List<FileEntity> videoFilePathList) {
        mVideoFilePathList = videoFilePathList;
    }

    public static List<String> getmSeletedImg() {
        if (null != mSeletedImg) {
            return mSeletedImg;
        } else {
            mSeletedImg = new ArrayList<>();
            return mSeletedImg;
        }
    }

    public static void setmSeletedImg(List<String> data) {
        mSeletedImg = data;
    }

    public static void removemSeletedImg() {
        // Unlike getmSeletedImg, this does not check for null; after setmSeletedImg(null) it
        // throws a NullPointerException.
        mSeletedImg.clear();
    }

    public final void initPlaceholder() {
    }

    public static List<AddImgTextEntity> getForumPTList() {
        if (null != forumPhotoTextList) {
            return forumPhotoTextList;
        } else {
            forumPhotoTextList = new ArrayList<>();
            return forumPhotoTextList;
        }
    }


    public static void setComressing(boolean value) {
        isComressing = value;
    }

    public static boolean isComressing() {
        return isComressing;
    }

    public static int getHasaffair() {
        return MyApplication.hasAffair;
    }

    public static void setHasaffair(int hasaffair) {
        MyApplication.hasAffair = hasaffair;
    }

    public final ViewGroup getDecorView(Activity activity) {
        return (ViewGroup) activity.getWindow().getDecorView();
    }
}
