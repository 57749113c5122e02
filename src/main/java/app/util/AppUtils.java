/*
 * Collects static helpers that the app's screens share: resource and display lookups, network and
 * device checks, text masking and hashing, click throttling, publish-permission gates, and
 * navigation that turns type codes or URI strings into started activities. URI navigation funnels
 * through openUriWithOptions and parseUriToIntent, which apply login checks before building an
 * Intent, while the jumpByType-style methods map numeric codes straight to activities. State
 * shared across calls lives in static fields: the computed status bar height, the last accepted
 * click time and a cached reflective field on the input method manager. fixInputMethodLeak puts a
 * FocusLeakFixer on each new activity so that a focused view which leaves its window is no longer
 * held by the input method manager.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.MessageQueue;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.sdu.didi.openapi.DIOpenSDK;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import app.account.UserSession;
import app.api.UserApi;
import app.api2.ChatGroupApi;
import app.util.AppContext;
import app.util.Logger;
import app.util.StringUtils;
import app.util.CryptoUtils;
import app.util.PreferenceStore;
import app.network.AppConstants;
import app.home.factory.BindPhoneDialog;
import app.network.ApiClient;
import device.compat.DeviceCompat;
import me.jessyan.autosize.AutoSizeConfig;
import retrofit2.Call;

import net.duohuo.magapp.binyangba.MainTabActivity;
import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.ChatActivity;
import net.duohuo.magapp.binyangba.activity.Chat.NewGroupActivity;
import net.duohuo.magapp.binyangba.activity.Forum.ForumPlateActivity;
import net.duohuo.magapp.binyangba.activity.Forum.ForumPublishActivity;
import net.duohuo.magapp.binyangba.activity.Forum.ForumPublishSelectActivity;
import net.duohuo.magapp.binyangba.activity.Forum.Forum_AllActivity;
import net.duohuo.magapp.binyangba.activity.Forum.HomeHotActivity;
import net.duohuo.magapp.binyangba.activity.Forum.PostActivity;
import net.duohuo.magapp.binyangba.activity.Forum.SelectTypeActivity;
import net.duohuo.magapp.binyangba.activity.HomeActivityActivity;
import net.duohuo.magapp.binyangba.activity.HomeSpecialTopicActivity;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.My.MyDraftActivity;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.activity.My.myFriends.MyFriendActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiDetailActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiFriendActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiFriendMeetActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiPublishActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiTagActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.classify.activity.SelectClassifyActivity;
import net.duohuo.magapp.binyangba.entity.PhoneLimitEntity;
import net.duohuo.magapp.binyangba.entity.PosEntity;
import net.duohuo.magapp.binyangba.entity.chat.GroupCanCreateEntity;
import net.duohuo.magapp.binyangba.entity.forum.ThemeTypeEntity;
import net.duohuo.magapp.binyangba.entity.gift.GiftSourceEntity;
import net.duohuo.magapp.binyangba.wedgit.dialog.gift.GiftDialog;

public class AppUtils {
    /**
     * Display density used to scale the 25dp status bar fallback; while it is still -1, dpToPx
     * with the context's current density is used instead.
     */
    public static float cachedDensity = -1f;
    /**
     * Status bar height in pixels, -1 until initStatusBarHeight runs; getStatusBarHeight computes
     * it lazily once, and every later call returns this cached value.
     */
    public static int statusBarHeight = -1;


    /**
     * Parses a string resource as a boolean: only text equal to "true", ignoring case, gives true,
     * and any lookup failure yields false instead of throwing.
     */
    public static boolean getBooleanResource(int res) {
        try {
            return Boolean.valueOf(AppContext.getContext().getResources().getString(res));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Returns the dimension in pixels for the app context's current metrics, as a float; a missing
     * resource or any other failure gives 0.
     */
    public static float getDimensionResource(int res) {
        try {
            return AppContext.getContext().getResources().getDimension(res);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

    }

    public static String getString(int res) {
        return getStringResource(res);
    }

    /**
     * Any failure, such as an unknown resource id, is logged and turned into an empty string, so
     * callers never get an exception or null from this lookup.
     */
    public static String getStringResource(int res) {
        try {
            return AppContext.getContext().getResources().getString(res);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * Yields "no_network" when no active network is connected, "wifi" for Wi-Fi, a "phone_..."
     * label from getMobileNetworkType for cellular, and an empty string for any other connection
     * type.
     */
    public static String getNetworkType(Context context) {
        String type = "no_network";
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conn.getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnected()) {
            type = "no_network";
            return type;
        }
        // Type names are compared ignoring case, so "WIFI" and "wifi" both match.
        String realType = netInfo.getTypeName();
        if (realType.equalsIgnoreCase("WIFI")) {
            type = "wifi";
        } else if (realType.equalsIgnoreCase("MOBILE")) {
            type = getMobileNetworkType(context);
        } else {
            type = "";
        }
        return type;
    }

    /**
     * Buckets the telephony network type into generation labels: the listed 2G codes, the listed
     * 3G codes, and LTE as 4G; any code that is not listed, including unknown, falls to the
     * default label.
     */
    public static String getMobileNetworkType(Context context) {
        String type = "phone_unknown";
        TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int nType = tel.getNetworkType();
        switch (nType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:     // 1 卡类型
            case TelephonyManager.NETWORK_TYPE_EDGE:     // 2 卡类型
            case TelephonyManager.NETWORK_TYPE_CDMA:     // 4 卡类型: cdma
            case TelephonyManager.NETWORK_TYPE_1xRTT:    // 7 卡类型
            case TelephonyManager.NETWORK_TYPE_IDEN:     // 11 卡类型
                type = "phone_2G";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:      // 3 卡类型: Wcdma
            case TelephonyManager.NETWORK_TYPE_EVDO_0:    // 5 卡类型: cdma
            case TelephonyManager.NETWORK_TYPE_EVDO_A:    // 6 卡类型: cdma
            case TelephonyManager.NETWORK_TYPE_HSDPA:     // 8 卡类型: Wcdma
            case TelephonyManager.NETWORK_TYPE_HSUPA:     // 9 卡类型: Wcdma
            case TelephonyManager.NETWORK_TYPE_HSPA:      // 10卡类型: Wcdma
            case TelephonyManager.NETWORK_TYPE_EVDO_B:    // 12
            case TelephonyManager.NETWORK_TYPE_EHRPD:     // 14
            case TelephonyManager.NETWORK_TYPE_HSPAP:     // 15
                type = "phone_3G";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:       // 13卡类型
                type = "phone_4G";
                break;
            default:
                type = "phone_5G";
        }
        return type;
    }


    /**
     * Delegates to ActivityLauncher.openUrlInNewTask with no extras bundle; openPageByType uses
     * this for package type 1.
     */
    public static void openPage(Context context, String url) {
        ActivityLauncher.openUrlInNewTask(context, url, null);
    }

    /**
     * Reads the status bar height through the hidden com.android.internal.R$dimen class by
     * reflection, preferring the large variant when DeviceCompat reports that it is supported,
     * then stores the result in statusBarHeight.
     */
    public static void initStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            if (DeviceCompat.isLargeStatusBarSupported()) {
                try {
                    field = c.getField("status_bar_height_large");
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
            // Falls back to the normal dimen when the large one is not supported or when its
            // lookup failed and left field null.
            if (field == null)
                field = c.getField("status_bar_height");
            // Field.get returns the dimen's resource id, which is turned into text and parsed to
            // an int before being resolved to pixels.
            int temstatusBarHeight = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(temstatusBarHeight);
            // getDimensionPixelSize used the current density, which AutoSize may have changed, so
            // multiplying by initial/current density restores the system-density size. For
            // example, a 24dp bar at current density 2.5 is 60px, and with an initial density of 3
            // it becomes 60 * 1.2 = 72px.
            float oriDensity = AutoSizeConfig.getInstance().getInitDensity();
            float nowDensity = context.getResources().getDisplayMetrics().density;
            statusBarHeight = (int) (statusBarHeight * (oriDensity / nowDensity));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // On notch screens a height above 25dp is replaced by 0. Otherwise a zero or negative
        // height, whether from a failed lookup or from a reflection error that left -1, is
        // replaced by 25dp.
        if (DeviceCompat.isNotchScreen(context) && statusBarHeight > (dpToPx(context, 25))) {
            statusBarHeight = 0;
        } else if (statusBarHeight <= 0) {
            //异常传回0的处理
            if (cachedDensity == -1) {
                statusBarHeight = dpToPx(context, 25);
            } else {
                // Rounds 25dp at the cached density to the nearest pixel; for example, density 3
                // gives (int)(75 + 0.5) = 75.
                statusBarHeight = (int) (25 * cachedDensity + 0.5f);
            }
        }


    }

    /**
     * 网络是否为3G或4G
     */
    public static boolean isFastMobileNetwork(Context context) {
        // Only the listed 3G codes and LTE count as fast; the 2G codes and every code not listed
        // return false.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_LTE:
                return true;
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            default:
                return false;
        }
    }

    /**
     * 敏感号码中间部分替换成*
     */
    public static String maskPhoneNumber(String phone) {

        // 超过11位时，前面多出的部分作为前缀保留
        String prefix = "";
        // Keeps everything before the last 11 characters as an untouched prefix, so
        // "8613812345678" keeps "86" and masks only the trailing 11 digits.
        if (phone.length() > 11) {
            prefix = phone.substring(0, phone.length() - 11);
            phone = phone.substring(phone.length() - 11);
        }
        if (TextUtils.isEmpty(phone)) return "";

        // Strings shorter than 7 characters return empty rather than a partial mask, since
        // positions 3 to 6 must all exist.
        if (phone.length() < 7)
            return "";
        StringBuilder sb = new StringBuilder();
        // Replaces positions 3 through 6 with '*', so "13812345678" becomes "138****5678" and a
        // 7-character "1234567" becomes "123****".
        for (int i = 0; i < phone.length(); i++) {
            char curChar = phone.charAt(i);
            // 加密3-6位
            if (i >= 3 && i < 7) {
                sb.append('*');
            } else {
                sb.append(curChar);
            }
        }
        return prefix + sb.toString();
    }


    /**
     * 检查微博是否安装
     */
    public static boolean isWeiboInstalled(@NonNull Context context) {
        // Scans every installed package and compares each lowercased name with the constant, so
        // only an exact name match returns true; a null PackageManager returns false.
        PackageManager packageManager = context.getApplicationContext().getPackageManager();
        if (packageManager == null) return false;
        List<PackageInfo> packageList = packageManager.getInstalledPackages(0);
        for (int i = 0; i < packageList.size(); i++) {
            PackageInfo packageInfo = packageList.get(i);
            if (("com.sina.weibo".equals(packageInfo.packageName.toLowerCase(Locale.ENGLISH)))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查微信是否安装
     */
    public static boolean isWeChatInstalled(Context context) {
        // Unlike isAppInstalled, this lists all installed packages and compares names exactly; a
        // null list returns false.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageList = packageManager.getInstalledPackages(0);
        if (packageList != null)
            for (int i = 0; i < packageList.size(); i++) {
                PackageInfo packageInfo = packageList.get(i);
                if (packageInfo.packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        return false;
    }

    /**
     * Walks every network the ConnectivityManager reports rather than only the active one, so
     * Wi-Fi counts as connected even when another network is the default.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cManager != null) {
            NetworkInfo[] info = cManager.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getTypeName().equals("WIFI") && info[i].isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 是否开启了全面屏手势（读取系统设置force_fsg_nav_bar）
     */
    public static boolean hasForcedNavigationBar(Context context) {
        // Settings.Global exists only from API 17, hence the SDK_INT > 16 guard; a missing
        // force_fsg_nav_bar setting reads as 0 and yields false.
        return Build.VERSION.SDK_INT > 16
                && Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0) != 0;
    }

    /**
     * 是否满足条件可以发布（根据全局权限和动态权限判断）
     */
    public static boolean checkCanPost(Context context) {
        // Logged-in users must pass the bind check for publish type 6 and must not carry forbid
        // flag 1; logged-out users are sent to LoginActivity, and the call returns false.
        if (UserSession.getInstance().isLoggedIn()) {
            // In phone verify mode, type 6 fails for every user without a bound phone, and
            // checkLoginAndBind then shows the bind prompt itself.
            if (!checkLoginAndBind(context, 6)) {
                return false;
            }
            // A forbid value of 1 means the account cannot post; the toast explains why before
            // false is returned.
            if (AppSettingsManager.getInstance().getIsForbid() == 1) {
                Toast.makeText(context, "您已被禁言，无法发布", Toast.LENGTH_LONG).show();
                return false;
            }
            return true;
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            return false;
        }
    }

    /**
     * 发帖
     */
    public static void startPublish(Context mContext) {
        // Checks run in this order: login, the bind check for publish type 1, then a valid
        // settings session. Only after all three pass do the settings decide which publish screen
        // opens.
        if (UserSession.getInstance().isLoggedIn()) {
            if (!checkLoginAndBind(mContext, 1)) {
                return;
            }
            if (!AppSettingsManager.getInstance().isSessionValid()) {
                Toast.makeText(mContext, "数据初始化失败，请稍后再试", Toast.LENGTH_SHORT).show();
                return;
            }
            // selfSelect 1 lets the user pick where to publish. Otherwise defaultFidIssort 0 opens
            // the editor directly, and any other value opens SelectTypeActivity.
            if (AppSettingsManager.getInstance().getSelfSelect() == 1) {
                mContext.startActivity(new Intent(mContext, ForumPublishSelectActivity.class));
            } else {
                if (AppSettingsManager.getInstance().getDefaultFidIssort() == 0) {
                    Intent intent = new Intent(mContext, ForumPublishActivity.class);
                    // The default theme type is stored as JSON text and parsed with fastjson into
                    // a ThemeTypeEntity, which is passed as the "ftheme" extra; an empty value
                    // skips the extra.
                    if (!StringUtils.isEmpty(AppSettingsManager.getInstance().getDefaultFidType())) {
                        String defaultFidType = AppSettingsManager.getInstance().getDefaultFidType();
                        ThemeTypeEntity ftheme = JSON.parseObject(defaultFidType, ThemeTypeEntity.class);
                        intent.putExtra("ftheme", ftheme);
                    }
                    mContext.startActivity(intent);
                } else {
                    mContext.startActivity(new Intent(mContext, SelectTypeActivity.class));
                }
            }
        } else {
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    /**
     * Shows a progress dialog, asks the server whether the user may create a group, and on success
     * opens NewGroupActivity with the limit, max and now counts the server returned.
     */
    public static void createGroup(final Context context) {
        UserApi api = new UserApi<>();
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("正在加载中");
        // The dialog is shown before the request is queued; onFail and onAfter dismiss it when it
        // is still showing.
        progressDialog.show();
        Call<BaseEntity<GroupCanCreateEntity.GroupCanCreateData>> call = ApiClient.create(ChatGroupApi.class).canCreateGroup();
        call.enqueue(new QfCallback<BaseEntity<GroupCanCreateEntity.GroupCanCreateData>>() {
            @Override
            public void onSuc(BaseEntity<GroupCanCreateEntity.GroupCanCreateData> entity) {
                try {
                    // Null data opens nothing. Before the new-group screen starts, the temporary
                    // group avatar preference is reset to an empty string.
                    if (entity.getData() != null) {
                        PreferenceStore.getInstance().put("tempGroupAvatar", "");
                        Intent intent = new Intent(context, NewGroupActivity.class);
                        intent.putExtra("limit", entity.getData().getLimit());
                        intent.putExtra("max", entity.getData().getMax());
                        intent.putExtra("now", entity.getData().getNow());
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<GroupCanCreateEntity.GroupCanCreateData> entity, int ret) {
                // Any other return code only shows a parse-error toast.
                Toast.makeText(context, "服务器数据解析异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(Call<BaseEntity<GroupCanCreateEntity.GroupCanCreateData>> call, Throwable t, int errType) {
                // Checks isShowing first, so a dialog that is already closed is not dismissed
                // again.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onAfter() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        // Returns the height from the resources' display metrics, which may exclude system bars;
        // getRealScreenHeight reports the full display height.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    //查看粉丝
    public static void openFansList(Context context){
        Intent intent = new Intent(context, MyFriendActivity.class);
        intent.putExtra("toFans", true);
        context.startActivity(intent);
    }

    /**
     * 检查是否存在虚拟按键栏
     */
    public static boolean hasNavigationBar(Context context) {
        // Defaults to true. The framework config_showNavigationBar flag decides unless
        // qemu.hw.mainkeys overrides it: "1" means no bar, "0" keeps the bar, and any other value
        // or null uses the config flag.
        boolean hasNavigationBar = true;
        Resources rs = context.getResources();

        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0) {
            boolean configValue = rs.getBoolean(id);
            String navBarOverride = getMainKeysProperty();

            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if (!"0".equals(navBarOverride)) {
                hasNavigationBar = configValue;
            }
            return hasNavigationBar;
        }

        // Without the framework flag, the answer falls back to whether the device lacks a
        // permanent menu key.
        return !ViewConfiguration.get(context).hasPermanentMenuKey();
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int pxToDp(Context context, float pxValue) {
        // Divides by density and rounds half up; for example, 75px at density 3 is (int)(25 + 0.5)
        // = 25dp.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
     */
    public static int spToPx(Context context, float spValue) {
        // Uses scaledDensity so that the user's font size setting is included; for example, 14sp
        // at scaledDensity 3.3 gives (int)(46.2 + 0.5) = 46px.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * Window in milliseconds within which a second click counts as rapid.
     */
    private static final long DEFAULT_THRESHOLD = 800;
    /**
     * Timestamp of the last accepted click, shared by every caller in the process; 0 means no
     * click has been recorded, and resetClickTime restores that state.
     */
    public static long lastClickTime = 0;

    /**
     * 是否为快速点击 ： 默认判断
     */
    public static boolean isRapidClickDefault() {
        // Uses the 800 ms default and shares lastClickTime with every other rapid-click check.
        return isRapidClick(DEFAULT_THRESHOLD);
    }

    public static void resetClickTime() {
        lastClickTime = 0;
    }

    /**
     * getRealMetrics reports the full display including system bars, unlike getScreenHeight.
     */
    public static int getRealScreenHeight(WindowManager manager) {
        Display d = manager.getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        d.getRealMetrics(realDisplayMetrics);
        return realDisplayMetrics.heightPixels;
    }

    /**
     * 显示软件盘
     */
    public static void showSoftKeyboard(View view) {
        // A view that is not attached to a window has no token and cannot take input, so the call
        // returns without doing anything.
        if (view == null || view.getWindowToken() == null) {
            return;
        }
        // The view is made focusable in touch mode and given focus first, so the input method can
        // attach to it before showSoftInput is called.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(view, 0);
    }

    /**
     * 获取加密后的deviceId
     */
    public static String getEncryptedDeviceId() {
        // Passes the identifier from getDeviceId through the single-argument encrypt, which is
        // CryptoUtils.encrypt.
        return AppUtils.encrypt(getDeviceId());
    }

    /**
     * 敏感邮箱加密
     *
     * @return abcd@a.com  ——-> ab****@a.com
     */
    public static String
    maskEmail(String email) {
        // Keeps the first two characters and everything from the last '@' onward, and replaces the
        // rest of the local part with exactly four '*' whatever its length. With no '@', or with
        // an '@' at position 0 to 2, nothing is masked.
        if (StringUtils.isEmpty(email)) return "";
        StringBuilder sb = new StringBuilder();
        int atIndex = email.lastIndexOf('@');
        for (int i = 0; i < email.length(); i++) {
            char curChar = email.charAt(i);
            //加密2-@前
            if (i >= 2 && i < atIndex) {
                if (i == 2) {
                    sb.append('*').append('*').append('*').append('*');
                }
            } else {
                sb.append(curChar);
            }
        }
        return sb.toString();
    }

    /**
     * 处理礼物的特殊框架 跳转到礼物界面
     *
     * @param uri
     */
    public static void handleGiftUri(String uri) {
        // getAuthority is the part after "//", so the URI needs an authority exactly equal to
        // "easemobGift"; anything else returns without effect.
        Uri myUri = Uri.parse(uri);
        String scheme = myUri.getAuthority();
        if (TextUtils.isEmpty(scheme)) return;
        try {
            if (scheme.equals("easemobGift")) {
                // Needs a current activity and a uid query parameter. A non-numeric uid, or a
                // current activity that is not a FragmentActivity, throws and is caught below, so
                // no dialog appears.
                if (AppContext.getCurrentActivity() != null && myUri.getQueryParameter("uid") != null) {
                    int uid = Integer.parseInt(myUri.getQueryParameter("uid"));
                    GiftDialog giftDialog = new GiftDialog();
                    GiftSourceEntity giftSourceEntity = new GiftSourceEntity();
                    // Uses gift source type 5, with the uid serving as recipient, target and fid
                    // alike.
                    giftSourceEntity.setType(5);
                    giftSourceEntity.setToUid(uid);
                    giftSourceEntity.setTargetId(uid);
                    giftSourceEntity.setFid(uid);
                    giftDialog.show(((FragmentActivity) AppContext.getCurrentActivity()).getSupportFragmentManager(), giftSourceEntity);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void openExternalUrl(Context context, String url) {
        // Prefixing with "" turns a null url into the text "null" instead of throwing; the intent
        // starts only when some app can handle it, and otherwise nothing happens.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("" + url));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public static int dpToPx(Context context, float dpValue) {
        // Multiplies by density and rounds half up; for example, 25dp at density 2.75 gives
        // (int)(68.75 + 0.5) = 69px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 在末尾拼接盐值后做md5
     */
    public static String md5WithSalt(String origin) {
        // Appends a fixed salt constant before hashing, so the result differs from md5 of the bare
        // input; every side that compares these hashes must use the same constant.
        origin = origin.concat("YOUR_SALT_HERE");
        return md5(origin);
    }

    /**
     * 加密字符串
     */
    public static String encrypt(String para) {
        return CryptoUtils.encrypt(para);
    }

    /**
     * 用密钥加密字符串：密钥接在内容之后一起摘要
     */
    public static String encrypt(String para, String key) {
        // The key is simply concatenated after the text, so ("ab", "cd") and ("abc", "d") give the
        // same output.
        return CryptoUtils.encrypt(para + key);
    }

    /** The device's id as the app server's requests carry it. */
    public static String getDeviceId() {
        return MyApplication.getDeviceIdentifier();
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 判断给定的两个时间戳是否属于同一天
     */
    public static boolean isSameDay(long timeMillis1, long timeMillis2) {
        // Compares yyyy-MM-dd strings in the default time zone, so two times a minute apart across
        // local midnight count as different days; a new formatter is made on each call because
        // SimpleDateFormat is not thread-safe.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr1 = dateFormat.format(timeMillis1);
        String dateStr2 = dateFormat.format(timeMillis2);
        return dateStr1.equals(dateStr2);
    }

    /**
     * Lists every installed package and looks for an exact name match; isAppInstalled answers the
     * same question with a single getPackageInfo lookup.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> list = packageManager.getInstalledPackages(0);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                PackageInfo packageInfo = list.get(i);
                if (packageInfo.packageName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * 状态栏高度
     */
    public static int getStatusBarHeight(Activity activity) {
        // The -1 sentinel triggers the reflective computation once; after that the cached value is
        // returned, even if the display density later changes.
        if (statusBarHeight == -1) {
            initStatusBarHeight(activity);
        }
        return statusBarHeight;

    }

    /**
     * 当前用户是否满足发布条件
     */
    public static boolean checkPublishPermission(int type) {

        // Returns false when no user is loaded; everything else depends on the verify mode from
        // PublishPermissionHelper.
        if (UserSession.getInstance().loadUser() != null) {

            // Mode 0 verifies by phone: a user with a bound phone always passes, and only users
            // without one go through the type rules below.
            if (PublishPermissionHelper.getUserVerifyMode() == 0) {
                if (StringUtils.isEmpty(UserSession.getInstance().getPhone())) {
                    PhoneLimitEntity phoneLimit = AppSettingsManager.getInstance().getPhoneLimit();
                    // Types 5 and 6 need a bound phone unconditionally, before the server limit is
                    // consulted.
                    if (type == 5 || type == 6) {
                        return false;
                    }
                    // With no limit object, or with a status other than "1", the unbound user
                    // passes. With an active limit, types 1, 2 and 3 are refused only when their
                    // post, post_side or comment flag is 1, and any other type is refused
                    // outright; for example, type 2 with post_side 0 returns true.
                    if (phoneLimit != null)
                        if ("1".equals(phoneLimit.getStatus()))
                            if (type == 1) {
                                if (phoneLimit.getPost() == 1) {
                                    return false;
                                }
                            } else if (type == 2) {
                                if (phoneLimit.getPost_side() == 1) {
                                    return false;
                                }
                            } else if (type == 3) {
                                if (phoneLimit.getComment() == 1) {
                                    return false;
                                }
                            } else {
                                return false;
                            }
                    return true;
                } else {
                    return true;
                }

            } else {
                // Any other mode verifies by email: the user passes only with a non-empty email.
                if (!StringUtils.isEmpty(UserSession.getInstance().loadUser().getEmail())) {
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }


    }

    /**
     * Stores clicked user ids as strings in the "clickedList" preference set; an id that is
     * already present leaves the store untouched, so repeated calls write at most once.
     */
    public static void markClicked(int userId) {
        String key = "" + userId;
        HashSet<String> sets = PreferenceStore.getInstance().get("clickedList", (HashSet<String>) null);
        if (sets == null)
            sets = new HashSet<>();
        if (!sets.contains(key)) {
            sets.add(key);
            PreferenceStore.getInstance().put("clickedList", sets);
        }
    }

    @SuppressLint("NewApi")
    public static boolean isNotificationEnabled(Context context) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        return notificationManagerCompat.areNotificationsEnabled();

    }


    /**
     * Returns 0 when hasNavigationBar reports no bar or when the framework navigation_bar_height
     * dimen is absent; otherwise returns that dimen's pixel size for this context.
     */
    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        if (hasNavigationBar(context)) {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = res.getDimensionPixelSize(resourceId);
            }
        }

        return result;
    }


    /**
     * Reads the same "clickedList" set that markClicked writes; with no stored set, no id counts
     * as clicked.
     */
    public static boolean isClicked(int user_id) {
        String key = "" + user_id;
        HashSet<String> sets = PreferenceStore.getInstance().get("clickedList", (HashSet<String>) null);
        if (sets == null) {
            return false;
        }
        return sets.contains(key);
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftKeyboard(View view) {
        // Needs an attached view, because hideSoftInputFromWindow works through the view's window
        // token.
        if (view == null || view.getWindowToken() == null) {
            return;
        }
        InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager == null) {
            return;
        }

        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * MD5加密
     *
     * @param arg 需要加密的字符串
     */
    public static String md5(String arg) {
        try {
            // Hashes the text's bytes in the platform default charset.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(arg.getBytes());
            StringBuffer sb = new StringBuffer();

            byte[] array = digest.digest();
            for (int i = 0; i < array.length; ++i) {
                // Each signed byte is shifted into 0..255 and written as two lowercase hex digits,
                // with a leading 0 below 16; for example, -1 becomes "ff" and 10 becomes "0a", so
                // the result always has 32 characters.
                int b = array[i];
                if (b < 0) {
                    b += 256;
                }
                if (b < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(b));
            }

            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    //文件加入到媒体库中
    public static void scanMediaFile(Context context, String filePath) {

        // Broadcasts a media-scanner request for the path without checking that the file exists;
        // scanFileIfExists is the variant that checks.
        File f = new File(filePath);
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(f));
        context.sendBroadcast(scanIntent);
    }


    /**
     * 是否应该自动下载apk
     */
    public static boolean shouldDownloadApk(String remoteVersion) {
        // Decides whether to fetch a new APK by looking only at the first file listed in the APK
        // directory. No directory, or an empty one, means download; any exception means no
        // download.
        try {
            File imgDir = new File(AppConstants.apkDir);
            if (imgDir.exists()) {
                File[] apkFiles = imgDir.listFiles();
                if (apkFiles.length > 0) {
                    String loaclAppPath = apkFiles[0].getPath();
                    // A name ending in ".apk.1" counts as a leftover: deleting the directory is
                    // attempted, and a download is requested.
                    if (loaclAppPath.endsWith(".apk.1")) {
                        imgDir.delete();
                        return true;
                    }
                    Logger.debug("loaclAppPath:" + loaclAppPath);
                    // The version is the text between the first '_' and ".apk", so "app_2.3.1.apk"
                    // gives "2.3.1"; a name without '_' throws, is caught, and returns false.
                    String localVersion = apkFiles[0].getName().split("_")[1].split(".apk")[0];
                    // Once a local file exists, an empty remote version never triggers a download.
                    if (StringUtils.isEmpty(remoteVersion)) {
                        return false;
                    }
                    // Versions are compared part by part as numbers, so "10" sorts after "9". A
                    // remote version that is not greater than the local one means no download.
                    if (compareVersion(remoteVersion, localVersion) <= 0) {
                        return false;
                    }
                }

            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Compares dot-separated parts left to right as longs, treating missing parts as "0". For
     * example, "1.10" vs "1.9" is positive at the second part, and "1.0" vs "1" gives 0.
     */
    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i].trim() : "0";
            String q = i < y.length ? y[i].trim() : "0";
            int c;
            try {
                c = Long.valueOf(p).compareTo(Long.valueOf(q));
            } catch (NumberFormatException e) {
                c = p.compareTo(q);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * 删除所有已下载的安装包
     */
    public static void deleteDownloadedApks() {
        // Deletes each entry directly inside the APK directory while the directory itself stays;
        // failures are logged rather than thrown.
        try {
            File imgDir = new File(AppConstants.apkDir);
            if (imgDir.exists()) {
                File[] apkFiles = imgDir.listFiles();
                for (File f : apkFiles) {
                    f.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 1.如果用户已登录则直接启动
     * 2.用户未登录弹出登录页面让用户登录
     *
     * @param needLogin  true -> 需要登录   false -> 不需要登录
     */
    public static void startActivityMaybeLogin(Context context, Class<?> localClass, Bundle extras, boolean needLogin) {
        // With needLogin false the page opens even for logged-out users; a null extras bundle is
        // replaced by an empty one, so putExtras always receives a bundle.
        if (needLogin && UserSession.getInstance().loadUser() == null) {
            startLoginActivity(context, null);
        } else {
            Intent localIntent = new Intent();
            localIntent.setClass(context, localClass);
            if (extras == null) {
                extras = new Bundle();
            }
            localIntent.putExtras(extras);
            context.startActivity(localIntent);
        }
    }

    /**
     * 判断服务是否运行
     */
    public static boolean isServiceRunning(Context context, String classname) {
        boolean isServiceRunning = false;
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Matches the fully qualified class name exactly against up to 5000 running services; an
        // empty list returns false at once.
        List<ActivityManager.RunningServiceInfo> list = manager.getRunningServices(5000);
        if (list.size() <= 0) {
            return isServiceRunning;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).service.getClassName().toString().equals(classname)) {
                isServiceRunning = true;
                break;
            }
        }
        return isServiceRunning;
    }


    /**
     * 发帖失败弹框
     */
    public static void showSendFailDialog(String message) {
        // Uses the activity AppContext reports as current. The dialog appears only when a post
        // title was saved under "save_post_title", and its message is the caller's text or, when
        // that is empty, the send_fail_content template filled with the title.
        try {
            final Context context = AppContext.getCurrentActivity();
            PreferenceStore instance = PreferenceStore.getInstance();
            String save_post_title = instance.get("save_post_title", "");
            String temp = context.getString(R.string.send_fail_content, save_post_title);
            if (context != null && !StringUtils.isEmpty(save_post_title)) {
                final BindPhoneDialog dialog = new BindPhoneDialog(context);
                dialog.setTexts(context.getString(R.string.send_fail_title),
                        StringUtils.isEmpty(message) ? temp : message,
                        context.getString(R.string.go_to_draft),
                        context.getString(R.string.send_fail_i_know));
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                dialog.getPrimaryButton().setTextColor(context.getResources().getColor(R.color.color_007aff));
                dialog.getSecondaryButton().setTextColor(context.getResources().getColor(R.color.color_007aff));
                dialog.getMessageView().setGravity(Gravity.CENTER_VERTICAL);
                // The primary button opens the drafts screen and then closes the dialog; the
                // secondary button only closes it.
                dialog.getPrimaryButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, MyDraftActivity.class));
                        dialog.dismiss();
                    }
                });
                dialog.getSecondaryButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开登陆页面
     */
    public static void startLoginActivity(Context context, Bundle extras) {
        Intent localIntent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context such as the
        // application; a null extras bundle becomes an empty one.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (extras == null) {
            extras = new Bundle();
        }
        localIntent.setClass(context, LoginActivity.class);
        localIntent.putExtras(extras);
        context.startActivity(localIntent);
    }

    /**
     * 获取屏幕宽度像素值
     */
    public static int getDisplayWidth(Activity activity) {
        // Display.getSize gives the app's usable area, which can be smaller than the real screen
        // when system bars take space.
        android.view.Display display = activity.getWindowManager().getDefaultDisplay();
        android.graphics.Point point = new android.graphics.Point();
        display.getSize(point);
        return point.x;
    }


    /**
     * Reads the qemu.hw.mainkeys system property through the hidden SystemProperties.get by
     * reflection. Before KitKat, or on any reflection failure, it returns null, which
     * hasNavigationBar treats as no override.
     */
    public static String getMainKeysProperty() {
        String string = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            try {
                Method method = Class.forName("android.os.SystemProperties")
                        .getDeclaredMethod("get", String.class);
                method.setAccessible(true);
                string = (String) method.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {

            }
        }

        return string;
    }

    /**
     * Asks the window manager service directly, through hidden WindowManagerGlobal methods,
     * whether a navigation bar exists; any reflection failure yields false.
     */
    public static boolean hasNavigationBarByReflection() {
        boolean hasNavigationBar = false;
        Class windowManagerGlobalClass;
        try {
            windowManagerGlobalClass = Class.forName("android.view.WindowManagerGlobal");
            Method getWindowManagerServiceMethod = windowManagerGlobalClass.getDeclaredMethod("getWindowManagerService");
            getWindowManagerServiceMethod.setAccessible(true);
            Object windowManagerServiceObj = getWindowManagerServiceMethod.invoke(null);
            Class windowManagerServiceClass = windowManagerServiceObj.getClass();
            Method hasNavigationBarMethod = windowManagerServiceClass.getDeclaredMethod("hasNavigationBar");
            hasNavigationBarMethod.setAccessible(true);
            hasNavigationBar = (Boolean) hasNavigationBarMethod.invoke(windowManagerServiceObj);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hasNavigationBar;

    }

    /**
     * Writes the bitmap as a PNG named after userId in the image directory and returns its
     * absolute path. A null bitmap falls back to the launcher icon, and "" is returned when no
     * bitmap can be decoded or the file cannot be opened.
     */
    public static String saveBitmapToFile(String userId, Bitmap mBitmap) {
        if (mBitmap == null)
            mBitmap = BitmapFactory.decodeResource(AppContext.getContext().getResources(), R.mipmap.ic_launcher);
        File dir;
        if (mBitmap == null) return "";
        dir = new File(AppConstants.imageDir);

        if (!dir.exists())
            dir.mkdirs();
        // The name is built by plain concatenation, so AppConstants.imageDir must end with a path
        // separator for the file to land inside it.
        File desFile = new File(AppConstants.imageDir + userId + ".png");
        try {
            // Creating the file first is best effort; an existing file is kept and then
            // overwritten through the stream.
            desFile.createNewFile();
        } catch (IOException e) {
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(desFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        // PNG is lossless, so the quality argument 100 does not change the output.
        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        try {
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return desFile.getAbsolutePath();
    }


    /**
     * 检测是否是华为
     */
    public static boolean isHuawei() {
        // Compares Build.MANUFACTURER ignoring case, so any capitalization matches.
        if ("huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        }
        return false;
    }

    public static int getVersionCode(Context context) {
        // Reads the installed versionCode. Only if the package lookup fails does it fall back to
        // the versionCode string resource, and 0 is returned when that resource is empty.
        int versionCode = 0;
        try {
            //获取软件版本号
            versionCode = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            String temp = getStringResource(R.string.versionCode);
            if (!TextUtils.isEmpty(temp)) {
                versionCode = Integer.parseInt(temp);
            }
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 检测是否为MIUI
     */
    public static boolean isMiui() {
        Properties properties = new Properties();
        // Below API 26 the system build.prop is read into properties first; on later levels
        // properties stays empty, and only the reflective lookup in getSystemProperty is used.
        if (Build.VERSION.SDK_INT < 26) {
            FileInputStream fileInputStream = null;
            try {
                File file = new File(Environment.getRootDirectory(), "build.prop");
                fileInputStream = new FileInputStream(file);
                properties.load(fileInputStream);
            } catch (final Exception e) {
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        String name;
        try {
            Class<?> systemPropertyClazz = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertyClazz.getDeclaredMethod("get", String.class);
            // A non-empty ro.miui.ui.version.name from either source means true; any reflection
            // failure returns false.
            name = AppUtils.getSystemProperty(properties, getMethod, "ro.miui.ui.version.name");
            if (!TextUtils.isEmpty(name)) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 跳转到指定页面
     */
    public static void jumpByType(Context context, int type, String id, String fname, String targetUri, int needLogin) {
        // Maps a numeric type to a destination. Most cases build toPage and start it at the end,
        // while cases 3, 6, 7 to 9, 20 and 21 act directly and leave toPage null; type codes not
        // listed do nothing.
        Bundle bundle = new Bundle();
        // With needLogin 1, logged-out users are sent to LoginActivity, and the method stops
        // before any type is handled.
        if (needLogin == 1) {
            if (!UserSession.getInstance().isLoggedIn()) {
                context.startActivity(new Intent(context, LoginActivity.class));
                return;
            }
        }
        Intent toPage = null;
        switch (type) {
            /**
             * seatype 说明
             * 1：帖子详情
             * 2：拍片话题详情
             * 3.URI(WEB或APP原生页面)     *
             */
            case 1:
                toPage = new Intent(context, PostActivity.class);
                bundle.putString("tid", "" + id);
                toPage.putExtras(bundle);

                break;
            case 2:
                toPage = new Intent(context, PaiTagActivity.class);
                bundle.putString("tag_id", "" + id);
                toPage.putExtras(bundle);
                break;
            case 3:
                // The title extra goes with the web page, and the URL opens through
                // ActivityLauncher rather than through toPage.
                bundle.putString("title", "" + fname);
                ActivityLauncher.openUrlInNewTask(context, targetUri, bundle);
                break;
            case 4:
                toPage = new Intent(context, HomeHotActivity.class);

                break;
            case 5:
                toPage = new Intent(context, ForumPlateActivity.class);
                toPage.putExtra("fid", "" + id);
                break;
            case 6:
                // Calls DIOpenSDK.a with an empty map and starts no page itself.
                HashMap<String, String> extras = new HashMap<>();
                DIOpenSDK.a(context, extras);
                break;
            case 7:
            case 8:
            case 9:
                // Only type 9 requires the bind check for publish type 4; types 7 and 8 open the
                // URL directly.
                if(type == 9 && !AppUtils.checkLoginAndBind(context, 4))
                    return;
                ActivityLauncher.openUrlInNewTask(context, targetUri, null);
                break;
            case 10:
                toPage = new Intent(context, HomeActivityActivity.class);
                break;
            case 11:
                toPage = new Intent(context, MainTabActivity.class);
                bundle.putBoolean("toggle_pai", true);
                toPage.putExtras(bundle);
                break;
            case 17:
                toPage = new Intent(context, PaiFriendActivity.class);
                break;
            case 18:
                toPage = new Intent(context, PaiFriendMeetActivity.class);
                break;
            case 19:
                toPage = new Intent(context, Forum_AllActivity.class);
                break;
            case 20:
                // Posts a PosEntity event on the app bus instead of starting a page.
                MyApplication.getBus().post(new PosEntity());
                break;
            case 21:
                ActivityLauncher.openUrlInNewTask(context, targetUri, null);
                break;
            case 22: {
                toPage = new Intent(context, HomeSpecialTopicActivity.class);
                Bundle topicBundle = new Bundle();
                // id must be a decimal integer here; anything else throws NumberFormatException to
                // the caller.
                topicBundle.putInt("sid", Integer.parseInt(id));
                toPage.putExtras(topicBundle);
                break;
            }

        }
        if (toPage != null) {
            context.startActivity(toPage);
        }
    }

    public static void scanFileIfExists(Context context, String filePath) {
        File file = new File(filePath);
        // Unlike scanMediaFile, a path that does not exist sends no broadcast.
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            context.sendBroadcast(intent);
        }
    }

    /**
     * 长按侧边跳转
     */
    public static void openJumpTarget(Context context, int type, String id, String fname, String targetUri, int packageType, String id2) {
        // Uses the same numbering as jumpByTypeWithId for the listed cases, with type 22 checked
        // before the switch; cases 3 and 6 open their target directly and start nothing at the
        // end.
        Intent toPage = null;
        Bundle bundle = null;
        if (type == 22) {
            toPage = new Intent(context, HomeSpecialTopicActivity.class);
            bundle = new Bundle();
            // id must parse as an int, or the call throws.
            bundle.putInt("sid", Integer.parseInt(id));
            toPage.putExtras(bundle);
        } else {
            switch (type) {
                /**
                 * seatype 说明
                 * 1：帖子详情
                 * 2：拍片话题详情
                 * 3.URI(WEB或APP原生页面)     *
                 */
                case 1:
                    toPage = new Intent(context, PostActivity.class);
                    toPage.putExtra("tid", "" + id);
                    break;
                case 2:
                    toPage = new Intent(context, PaiTagActivity.class);
                    toPage.putExtra("tag_id", "" + id);
                    toPage.putExtra("tag_name", "" + fname);
                    break;
                case 3:
                    bundle = new Bundle();
                    bundle.putString("title", "" + fname);
                    ActivityLauncher.openUrlInNewTask(context, targetUri, bundle);
                    break;
                case 4:
                    // Type 4 first tries the package target id2 through openPageByType; only when
                    // that opens nothing does it fall back to the forum plate for id.
                    boolean b = openPageByType(context, packageType, id2);
                    if (!b) {
                        toPage = new Intent(context, ForumPlateActivity.class);
                        toPage.putExtra("fid", "" + id);
                        toPage.putExtra("FNAME", "" + fname);
                    }
                    break;
                case 5:
                    toPage = new Intent(context, PaiDetailActivity.class);
                    toPage.putExtra("id", "" + id);
                    break;
                case 6:
                    openExternalUrl(context, "" + targetUri);
                    break;
                case 7:
                    toPage = new Intent(context, HomeHotActivity.class);

                    break;
                case 17:
                    toPage = new Intent(context, PaiFriendActivity.class);
                    break;
                case 18:
                    toPage = new Intent(context, PaiFriendMeetActivity.class);
                    break;
                case 19:
                    toPage = new Intent(context, Forum_AllActivity.class);
                    break;


            }
        }
        if (toPage != null) {
            context.startActivity(toPage);
        }
    }


    /**
     * 如果没有nomedia文件就创建一个
     */
    public static void createNoMediaFile(String dir) {
        // The path is concatenated directly, so dir must end with a separator; an existing marker
        // is left as it is, and a creation failure is only logged.
        File noMeDiaFile = new File(dir + ".nomedia");
        if (!noMeDiaFile.exists()) {
            try {
                noMeDiaFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断是否为快速点击
     *
     * @param threshold 阈值
     * @return true -> 快速点击    false -> 非快速点击
     */
    public static boolean isRapidClick(long threshold) {
        // Only accepted clicks move lastClickTime, so rapid clicks are measured from the last
        // accepted one. With threshold 800 and an accepted click at 1000, a click at 1500 is rapid
        // and leaves the timestamp alone, while a click at 1900 is not rapid and moves it to 1900.
        long currentClickTime = System.currentTimeMillis();
        long diffTimeMillis = currentClickTime - lastClickTime;

        if (lastClickTime == 0) {
            // 第一次点击
            lastClickTime = currentClickTime;
            return false;
        }

        // A difference of zero or less, as when the clock moves back, counts as not rapid and
        // resets the timestamp.
        boolean isRapidClick = 0 < diffTimeMillis && diffTimeMillis < threshold;
        if (isRapidClick) {
            // 是快速点击
            return true;
        } else {
            lastClickTime = currentClickTime;
            return false;
        }
    }

    /**
     * 根据类型跳转，打开了新页面返回true
     */
    public static boolean jumpByTypeWithId(Context context, int type, int id, String fname, String targetUri, int needLogin, int packageType, String id2) {
        // Returns true only when this method starts toPage itself; types that open a page through
        // ActivityLauncher or openExternalUrl, and types not listed, return false.
        Intent toPage = null;
        Bundle bundle = null;
        switch (type) {
            /**
             * seatype 说明
             * 1：帖子详情
             * 2：拍片话题详情
             * 3.URI(WEB或APP原生页面)     *
             */
            case 1:
                toPage = new Intent(context, PostActivity.class);
                toPage.putExtra("tid", "" + id);
                break;
            case 2:
                toPage = new Intent(context, PaiTagActivity.class);
                toPage.putExtra("tag_id", "" + id);
                toPage.putExtra("tag_name", "" + fname);
                break;
            case 3:
                bundle = new Bundle();
                bundle.putString("title", "" + fname);
                ActivityLauncher.openUrlInNewTask(context, targetUri, null);
                break;
            case 4:
                boolean b = openPageByType(context, packageType, id2);
                if (!b) {
                    toPage = new Intent(context, ForumPlateActivity.class);
                    toPage.putExtra("fid", "" + id);
                    toPage.putExtra("FNAME", "" + fname);
                }
                break;
            case 5:
                toPage = new Intent(context, PaiDetailActivity.class);
                toPage.putExtra("id", "" + id);
                break;
            case 6:
                openExternalUrl(context, "" + targetUri);
                break;
            case 7:
                toPage = new Intent(context, HomeHotActivity.class);
                break;
            case 17:
                toPage = new Intent(context, PaiFriendActivity.class);
                break;
            case 18:
                toPage = new Intent(context, PaiFriendMeetActivity.class);
                break;
            case 19:
                toPage = new Intent(context, Forum_AllActivity.class);
                break;
            case 20://帖子通知消息包
                MyApplication.getBus().post(new PosEntity());
                break;

            case 21:
                // Logged-out users get LoginActivity as toPage, so this branch returns true even
                // though the requested URL did not open.
                boolean isLogin = UserSession.getInstance().isLoggedIn();
                if (isLogin) {
                    ActivityLauncher.openUrlInNewTask(context, targetUri, null);
                } else {
                    toPage = new Intent(context, LoginActivity.class);
                }
                break;
            case 22:
                toPage = new Intent(context, HomeSpecialTopicActivity.class);
                bundle = new Bundle();
                bundle.putInt("sid", id);
                toPage.putExtras(bundle);
                break;
        }
        if (toPage != null) {
            context.startActivity(toPage);
            return true;
        }
        return false;
    }

    /**
     * 根据跳转类型跳转到相应页面
     *
     * @param tid     帖子id
     */
    public static int handleForumPost(Context context, String targetUri, int seatype, int tid) {

        // With no target URI, tid 0 means there is nothing to open and returns 2; otherwise
        // PostActivity opens and 0 is returned. With a URI the result is openUri's code, and login
        // is required when seatype is 1.
        if (StringUtils.isEmpty(targetUri)) {
            if (tid == 0) {
                return 2;
            } else {
                Intent intent = new Intent(context, PostActivity.class);
                intent.putExtra("tid", "" + tid);
                context.startActivity(intent);
                return 0;
            }
        } else {
            return openUri(context, targetUri, seatype == 1);//(seatype == 1)需要登录

        }

    }

    /**
     * 根据标识符跳转到相应页面
     * needLogin为1时需要登录
     */
    public static int openUriWithFlag(Context context, String targetUri, int needLogin) {
        // needLogin 1 means login is required; any other value, including 0, means it is not.
        return openUri(context, targetUri, needLogin == 1);

    }

    /**
     * 根据标识符跳转到相应页面
     */
    public static int openUri(Context context, String targetUri, int needLogin) {
        // This int overload goes through openUriWithFlag, which then calls the boolean overload;
        // the two overloads differ only in the type of needLogin.
        return openUriWithFlag(context, targetUri, needLogin);
    }

    /** Opens an info-flow item's target; returns as openUriWithFlag does (0 when a page opened). */
    public static int openUriForInfo(Context context, String targetUri, int needLogin, int id) {
        return openUriWithFlag(context, targetUri, needLogin);
    }

    /** Opens the target when the user may: 0 when a page opened, 1 when login is needed first. */
    public static int checkJumpAllowed(Context context, String targetUri, int needLogin) {
        return openUriWithFlag(context, targetUri, needLogin);
    }

    public static int openUri(Context context, String targetUri, boolean needLogin) {
        return openUriWithOptions(context, targetUri, needLogin, null, false);
    }

    /**
     * 通过Uri跳转页面
     * <p>
     * 1. new webview注意加{@code Bundle.title}
     * 2. 跳转主页面注意加{@code Intent.extra.isGoToMain}
     *
     * @param b         附加参数
     * @param bToMain   是否跳转主页面
     * @return 1-需要登录，0-成功打开新页面，2-未打开页面
     */
    public static int openUriWithOptions(Context context, String targetUri, boolean needLogin, Bundle b, boolean bToMain) {
        // Starts at 2 (nothing opened). A login redirect returns 1 before parsing, and 0 is set
        // only when parseUriToIntent returned an intent and that intent was started; branches
        // there that open pages themselves return null and so report 2.
        int state = 2;
        if (needLogin) {
            if (!UserSession.getInstance().isLoggedIn()) {
                Intent toLogin = new Intent(context, LoginActivity.class);
                context.startActivity(toLogin);
                return 1;//返回登录状态
            }
        }

        Intent intent = parseUriToIntent(context, targetUri, b);
        if (intent != null) {
            //标记跳转主页面
            if (bToMain) {
                intent.putExtra("isGoToMain", true);
            }
            context.startActivity(intent);
            state = 0;//成功打开新页面
        }

        return state;
    }

    public static Intent parseUriToIntent(Context context, String targetUri, Bundle b) {
        // Turns a target URI into an Intent for the caller to start, or returns null after
        // handling the target itself or redirecting to login. Branches are tried in order: the
        // need_login query, then specific hosts and prefixes, then a generic ACTION_VIEW intent
        // that must resolve.
        if (TextUtils.isEmpty(targetUri)) {
            return null;
        }
        boolean isLogin = false;
        boolean singleTop = false;//是否使用上顶式启动
        Intent intent = null;

        Uri uri = Uri.parse(targetUri);
        String host = uri.getHost();

//        参数带need_login参数并为true时需要先登录
        if (uri.isHierarchical()) {
            // getBooleanQueryParameter works only on hierarchical URIs, hence the check;
            // need_login true with no session opens login and returns null.
            boolean needLogin = uri.getBooleanQueryParameter("need_login", false);
            if (needLogin && !UserSession.getInstance().isLoggedIn()) {
                ActivityLauncher.openLogin(context);
                return intent;
            }
        }

        // For the "chat" host, a logged-in user falls through to the generic ACTION_VIEW intent
        // below.
        if ("chat".equals(host)) {//聊天
            isLogin = UserSession.getInstance().isLoggedIn();
            if (!isLogin) {
                ActivityLauncher.openLogin(context);
                return intent;
            }
        } else if ("side".equals(host)) {//拍片详情
            Logger.debug("UtilsUtils", "执行了thread");
            String id = uri.getQueryParameter("sid");
            String replyid = uri.getQueryParameter("reply_id");
            String scenario = uri.getQueryParameter("scenario");
            // The side host reads sid, reply_id and scenario, while thread reads tid and replyid
            // without the underscore.
            return ActivityLauncher.buildPaiDetailIntent(id, replyid, scenario);
        } else if ("thread".equals(host)) {//帖子详情
            Logger.debug("UtilsUtils", "执行了thread");
            String tid = uri.getQueryParameter("tid");
            String replyid = uri.getQueryParameter("replyid");
            return ActivityLauncher.buildPostIntent(tid, replyid);
        } else if ("allforum".equals(host)) {//中间版块
            Logger.debug("UtilsUtils", "执行了allforum jumpForum_AllActivity ");
            return ActivityLauncher.buildForumIntent();
        } else if ("gominiprogram".equals(host)) {
            openQueryUri(uri);
            return null;
        } else if (targetUri.startsWith("dialog")) {
            //礼物对话框
            handleGiftUri(targetUri);
            return null;
        } else if (targetUri.startsWith("http://") || targetUri.startsWith("https://")) {
            return ActivityLauncher.buildWebIntent(context, targetUri, b);
        } else if (targetUri.contains("://ccb")) {
            isLogin = UserSession.getInstance().isLoggedIn();
            if (isLogin) {
                // The logged-in user's id is appended as a uid query, and the longer URI then goes
                // on to the generic intent below.
                targetUri = targetUri + "?uid=" + UserSession.getInstance().getUserId();
            } else {
                ActivityLauncher.openLogin(context);
                return intent;
            }
        } else if (TextUtils.equals(host, "publishclassify")) {
            //个性分类信息,先登录
            isLogin = UserSession.getInstance().isLoggedIn();
            if (isLogin) {
                // checkCanPost shows its own prompts when it refuses, and this branch returns null
                // in every case.
                if (AppUtils.checkCanPost(context)) {
                    context.startActivity(new Intent(context, SelectClassifyActivity.class));
                }
            } else {
                ActivityLauncher.openLogin(context);
            }
            return null;
        } else if (targetUri.contains("newgroup")) {
            AppUtils.createGroup(context);
            return null;
        } else if (host != null) {
            // This block runs for any remaining URI that has a host; hosts other than these three
            // fall through to the generic intent, and the encounter and friend check in the same
            // else-if chain applies only to URIs without a host.
            if (host.equals("forumpublish")) {
                isLogin = UserSession.getInstance().isLoggedIn();
                if (isLogin) {
                    if (!checkLoginAndBind(context, 1)) {
                        return null;
                    }
                    // is_sort defaults to 1, and a non-numeric value keeps that default; 0 opens
                    // the editor directly, and anything else opens SelectTypeActivity with fid and
                    // fname.
                    int is_sort = 1;
                    if (!TextUtils.isEmpty(uri.getQueryParameter("is_sort"))) {
                        try {
                            is_sort = Integer.parseInt(uri.getQueryParameter("is_sort"));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    String fid = uri.getQueryParameter("fid");
                    String fname = uri.getQueryParameter("fname");
                    // Without both fid and fname, the normal publish flow in startPublish decides
                    // the screen instead.
                    if (TextUtils.isEmpty(fid) || TextUtils.isEmpty(fname)) {
                        startPublish(context);
                        return null;
                    }
                    if (is_sort == 0) {
                        intent = new Intent(context, ForumPublishActivity.class);
                        intent.putExtra("fid", fid);
                        intent.putExtra("fname", fname);
                    } else {
                        intent = new Intent(context, SelectTypeActivity.class);
                        intent.putExtra("fid", fid);
                        intent.putExtra("fname", fname);
                        intent.putExtra("is_sort", is_sort);
                    }
                    return intent;
                } else {
                    ActivityLauncher.openLogin(context);
                    return null;
                }
            } else if (host.equals("paipublishvideo")) {
                if (!UserSession.getInstance().isLoggedIn()) {
                    ActivityLauncher.openLogin(context);
                    return null;
                }
                Bundle extras = new Bundle();
                // photo_first defaults to true; with no current activity the method falls through
                // to the generic intent.
                boolean photoFirst = uri.getBooleanQueryParameter("photo_first", true);
                extras.putBoolean("show_default_photo", photoFirst);
                Activity currentActivity = AppContext.getCurrentActivity();
                if (currentActivity != null) {
                    ActivityLauncher.openPaiCamera(currentActivity, extras);
                    return null;
                }
            } else if (host.equals("paipublish")) {
                if (!UserSession.getInstance().isLoggedIn()) {
                    ActivityLauncher.openLogin(context);
                    return null;
                }
                Activity currentActivity = AppContext.getCurrentActivity();
                if (currentActivity != null) {
                    Bundle extras = new Bundle();
                    if (uri.isHierarchical()) {
                        // is_text_only true skips photo selection and opens the text publish
                        // screen directly; otherwise show_take_photo, default true, is passed on
                        // to the photo picker.
                        boolean isTextOnly = uri.getBooleanQueryParameter("is_text_only", false);
                        if (isTextOnly) {
                            intent = new Intent(context, PaiPublishActivity.class);
                            intent.putExtra("long_click_publish_text", true);
                            intent.putExtra("need_start_photo_select_activity", false);
                            context.startActivity(intent);
                            return null;
                        }
                        boolean showTakePhoto = uri.getBooleanQueryParameter("show_take_photo", true);
                        extras.putBoolean("show_take_photo", showTakePhoto);
                    }
                    ActivityLauncher.openPhotoPicker(currentActivity, extras);
                    return null;
                }
            }
        } else if ((targetUri.contains("encounter")||targetUri.contains("friend") || targetUri.contains("myencounter")) && AppSettingsManager.getInstance().getIsEnterprise() == 1) {
            // When isEnterprise is 1, encounter and friend targets are refused with a toast.
            Toast.makeText(context, context.getResources().getString(R.string.is_enterprise_message), Toast.LENGTH_LONG).show();
            return null;
        }
        // single_top=true sets FLAG_ACTIVITY_SINGLE_TOP, so an instance already on top receives
        // the intent instead of a new one being created.
        if (uri.isHierarchical()) {
            //0--不使用顶式启动
            //1--使用顶式启动
            singleTop = uri.getBooleanQueryParameter("single_top", false);
        }
        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUri));
        if (singleTop)
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The intent is returned only if some activity resolves it, and only then is the extras
        // bundle attached. An unresolved URI that starts with the app_name_pinyin string shows an
        // update toast, and null is returned either way.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            if (b != null) {
                intent.putExtras(b);
            }
            return intent;
        } else {
            if (targetUri.startsWith(context.getString(R.string.app_name_pinyin))) {
                Toast.makeText(context, "您当前的版本过低，请下载最新版", Toast.LENGTH_SHORT).show();
            }
            return null;
        }
    }

    public static void openQueryUri(Uri uri) {
        // Reads pid and path from the URI and hands them to
        // ActivityLauncher.shareToWxMiniProgramDefault; missing parameters are passed as null.
        String pid = uri.getQueryParameter("pid");
        String path = uri.getQueryParameter("path");
        ActivityLauncher.shareToWxMiniProgramDefault(pid, path);
    }

    public static void openChatOrPage(Context context, int seatype, int tid, int fid, String title, String imgUrl) {
        Intent intent = null;
        // seatype 1 and 2 use tid for the post and detail pages, while 4 and 5 use fid as the user
        // id for the profile and one-to-one chat; other values start nothing.
        switch (seatype) {
            case 1:
                intent = new Intent(context, PostActivity.class);
                intent.putExtra("tid", "" + tid);
                break;
            case 2:
                intent = new Intent(context, PaiDetailActivity.class);
                intent.putExtra("id", "" + tid);
                break;
            //聊天界面
            case 5:
                intent = new Intent(context, ChatActivity.class);
                intent.putExtra("chatType", 1);
                intent.putExtra("uid", "" + fid);
                intent.putExtra("nickname", title);
                intent.putExtra("headimagename", imgUrl);
                break;

            case 4:
                intent = new Intent(context, PersonHomeActivity.class);
                intent.putExtra("uid", "" + fid);
                break;

        }
        if (intent != null)
            context.startActivity(intent);
    }

    /**
     * 判断某APP是否安装
     *
     * @param context     上下文
     * @param packageName APP包名
     * @return 是否安装
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean installed;
        // Null or empty names return false before the PackageManager is asked; a
        // NameNotFoundException means not installed.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Reverses the whole concatenation; for example, ("ab", "cd") gives "dcba".
     */
    public static String reverseConcat(String des, String Caddr) {
        StringBuffer str = new StringBuffer(des + Caddr);
        return str.reverse().toString();
    }


    /**
     * Drops the fractional part only for whole values; for example, 3.0f gives "3" and 2.5f gives
     * "2.5".
     */
    public static String floatToString(float f) {
        if (((int) f) == f) {
            return "" + (int) f;
        }
        return "" + f;
    }

    /**
     * 检查用户是否满足发布权限，不满足时弹出绑定手机/邮箱的提示
     */
    public static boolean checkLoginAndBind(final Context context, final int publisType) {
        // When checkPublishPermission refuses, this builds and shows the bind prompt and returns
        // false, so callers should stop their action on false because the user has already been
        // prompted. Any exception here is logged and counted as permitted.
        try {
            boolean canPublish = AppUtils.checkPublishPermission(publisType);
            if (!canPublish) {
                final BindPhoneDialog dialog = new BindPhoneDialog(context);
                // Verify mode 0 uses the phone texts and any other mode the email texts; both
                // share the same primary button label and action.
                if (PublishPermissionHelper.getUserVerifyMode() == 0) {//phone
                    dialog.setTexts(context.getString(R.string.bind_phone_num),
                            context.getString(R.string.bing_phone_msg),
                            context.getString(R.string.go_bing_phone_msg),
                            context.getString(R.string.no_bind));
                } else {//email
                    dialog.setTexts(context.getString(R.string.bind_email),
                            context.getString(R.string.bind_email_msg),
                            context.getString(R.string.go_bing_phone_msg),
                            context.getString(R.string.no_bind));
                }
                dialog.show();
                dialog.getPrimaryButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The primary button always goes to PhoneVerifyNavigator.startBindPhone
                        // and then closes the dialog.
                        PhoneVerifyNavigator.startBindPhone(context);
                        dialog.dismiss();
                    }
                });
                dialog.getSecondaryButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }


    }

    /** Whether the user may reply (type as in checkPublishPermission); if not, the bind prompt shows. */
    public static boolean checkReplyPermission(Context context, int type) {
        return checkLoginAndBind(context, type);
    }

    public static boolean checkUserStatus(Activity activity, int type) {
        // Runs the same check as checkLoginAndBind, taking an Activity.
        return checkLoginAndBind(activity, type);
    }

    public static int getDisplayHeight(Activity activity) {
        // Height of the app's usable area from Display.getSize; getRealScreenHeight gives the full
        // height.
        android.view.Display display = activity.getWindowManager().getDefaultDisplay();
        android.graphics.Point point = new android.graphics.Point();
        display.getSize(point);
        return point.y;
    }

    /**
     * 打开页面
     */
    public static boolean openPageByType(Context context, int packageType, String targetUri) {
        try {
            // Only packageType 1 with a non-empty target opens anything, through openPage; every
            // other case returns false, so callers can fall back.
            switch (packageType) {
                case 1:
                    if (!StringUtils.isEmpty(targetUri)) {
                        openPage(context, targetUri);
                        return true;
                    } else {
                        return false;
                    }
                default:
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return false;


    }

    /**
     * 先从build.prop读取属性，取不到时通过SystemProperties获取，结果转为小写
     */
    @Nullable
    public static String getSystemProperty(Properties properties, Method method, String key) {
        // build.prop values in properties win over the reflective SystemProperties call; the
        // result is lowercased, and null comes back when neither source has the key.
        String property = properties.getProperty(key);
        if (property == null) {
            try {
                property = (String) method.invoke(null, key);
            } catch (Exception e) {
            }
        }
        return property != null ? property.toLowerCase() : property;
    }

    public static void fixInputMethodLeak(final Application application) {
        // Acts only on API 15 through 23 (ICE_CREAM_SANDWICH_MR1 to M); outside that range nothing
        // is installed.
        final int sdkInt = android.os.Build.VERSION.SDK_INT;
        if (sdkInt < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1
                || sdkInt > android.os.Build.VERSION_CODES.M) {
            return;
        }
        final InputMethodManager inputMethodManager =
                (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);

        Field viewField;
        Field lockField;
        Method finishMethod;
        Method focusInMethod;
        try {
            //获取mServedView属性的Field对象
            viewField = InputMethodManager.class.getDeclaredField("mServedView");
            viewField.setAccessible(true);
            //获取mH属性的Field对象
            lockField = InputMethodManager.class.getDeclaredField("mH");
            lockField.setAccessible(true);
            //获取finishInputLocked方法
            finishMethod = InputMethodManager.class.getDeclaredMethod("finishInputLocked");
            finishMethod.setAccessible(true);
            //获取focusIn方法
            focusInMethod = InputMethodManager.class.getDeclaredMethod("focusIn", View.class);
            focusInMethod.setAccessible(true);
        } catch (NoSuchMethodException | NoSuchFieldException unused) {
            return;
        }

        // Each created activity gets its own FocusLeakFixer on the root view's tree observer,
        // sharing the fields and method looked up once here.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                activity.getWindow().getDecorView().getRootView().getViewTreeObserver().addOnGlobalFocusChangeListener(
                        new FocusLeakFixer(inputMethodManager, lockField, viewField, finishMethod));
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }
        });
    }


    /**
     * Tracks the focused view: when focus moves, it listens for that view to detach, and then at
     * the looper's next idle moment runs fixFocusLeak once to release the input method manager's
     * served view.
     */
    public static class FocusLeakFixer implements MessageQueue.IdleHandler, View.OnAttachStateChangeListener, ViewTreeObserver.OnGlobalFocusChangeListener {

        public final InputMethodManager inputMethodManager;

        /**
         * Field for the manager's mH object, whose monitor fixFocusLeak holds while it reads and
         * acts on the served view.
         */
        public final Field lockField;

        public final Field servedViewField;

        public final Method finishInputMethod;

        public FocusLeakFixer(InputMethodManager inputMethodManager, Field lockField, Field servedViewField, Method finishInputMethod) {
            this.inputMethodManager = inputMethodManager;
            this.lockField = lockField;
            this.servedViewField = servedViewField;
            this.finishInputMethod = finishInputMethod;
        }


        /**
         * 修复逻辑，主要用于状态不一致情况
         */
        public final void fixFocusLeak() {
            try {
                synchronized (lockField.get(inputMethodManager)) {
                    final View servedView = (View) servedViewField.get(inputMethodManager);
                    //mServedView为空时无需处理
                    if (servedView == null) {
                        return;
                    }
                    // A served view still in a visible window is left alone; the listener
                    // re-registers itself, removing first so it is never attached twice, and the
                    // check runs again after the next detach.
                    if (servedView.getWindowVisibility() != View.GONE) {
                        //观察View，等待其脱离Window（退出界面）后通知操作结束
                        servedView.removeOnAttachStateChangeListener(this);
                        servedView.addOnAttachStateChangeListener(this);
                        return;
                    }
                    // If the view's context unwraps to no activity, or the activity has no window,
                    // the input connection is finished outright.
                    final Activity activity = getActivityFromContext(servedView.getContext());
                    if (activity == null || activity.getWindow() == null) {
                        finishInputMethod.invoke(inputMethodManager);
                        return;
                    }
                    final View decorView = activity.getWindow().peekDecorView();
                    // A decor view that is still attached takes focus from touch so that the
                    // served view changes; a window that is gone leads to finishInputLocked
                    // instead.
                    final boolean windowAttached = decorView.getWindowVisibility() != View.GONE;
                    if (!windowAttached) {
                        finishInputMethod.invoke(inputMethodManager);
                    } else {
                        decorView.requestFocusFromTouch();
                    }
                }
            } catch (IllegalAccessException | InvocationTargetException ignored) {
            }
        }

        @Override
        public void onGlobalFocusChanged(final View oldFocus, final View newFocus) {
            // A cleared focus (newFocus null) keeps the existing listeners; otherwise the listener
            // moves from the old view to the new one, and any pending idle run is cancelled.
            if (newFocus == null) {
                return;
            }
            if (oldFocus != null) {
                oldFocus.removeOnAttachStateChangeListener(this);
            }
            //移除之前的任务
            Looper.myQueue().removeIdleHandler(this);
            newFocus.addOnAttachStateChangeListener(this);
        }

        @Override
        public void onViewAttachedToWindow(final View v) {
        }

        @Override
        public void onViewDetachedFromWindow(final View v) {
            // Detaching schedules fixFocusLeak for the next idle moment; removing before adding
            // keeps at most one pending entry.
            v.removeOnAttachStateChangeListener(this);
            //移除之前的任务
            Looper.myQueue().removeIdleHandler(this);
            Looper.myQueue().addIdleHandler(this);
        }

        @Override
        public boolean queueIdle() {
            fixFocusLeak();
            // Returning false unregisters the handler after one run.
            return false;
        }

        public final Activity getActivityFromContext(Context context) {
            // Unwraps ContextWrapper layers until an Activity is found; reaching the Application,
            // a context that is not a wrapper, or a wrapper whose base is itself returns null.
            while (!(context instanceof Application)) {
                if (context instanceof Activity) {
                    return (Activity) context;
                } else if (context instanceof ContextWrapper) {
                    Context newContext = ((ContextWrapper) context).getBaseContext();
                    if (newContext == context) {
                        return null;
                    }
                    context = newContext;
                } else {
                    return null;
                }
            }
            return null;
        }
    }




    /**
     * Reflective handle cached after the first successful lookup and reused by every later call.
     */
    public static Field lastServedViewField;
    /**
     * Checked first by clearInputMethodLastView; once false, the method returns immediately.
     */
    public static boolean clearServedViewEnabled = true;
    /**
     * Sets the input method manager's mLastSrvView field to null by reflection so that it stops
     * referencing the last view; lookup or access failures are logged and leave the field
     * unchanged.
     */
    public static void clearInputMethodLastView(Context content) {
        if (!clearServedViewEnabled) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) content.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        final String[] lastLookServerViewStrs = {"mLastSrvView"};
        for (String lastLookName : lastLookServerViewStrs) {
            try {
                if (lastServedViewField == null) {
                    lastServedViewField = imm.getClass().getDeclaredField(lastLookName);
                }
                if (lastServedViewField == null) {
                    clearServedViewEnabled = false;
                }
                if (lastServedViewField != null) {
                    lastServedViewField.setAccessible(true);
                    lastServedViewField.set(imm, null);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    // ---- the same helpers under the names other screens use

    public static int dp2px(Context context, float dpValue) {
        return dpToPx(context, dpValue);
    }

    public static boolean isFastClick() {
        return isRapidClickDefault();
    }

    /** Opens the page a server "direct" link names. */
    public static void jumpByDirect(Context context, String direct, boolean needLogin) {
        // The result code from openUri is discarded.
        openUri(context, direct, needLogin);
    }

    public static void openDirect(Context context, String direct, boolean needLogin) {
        openUri(context, direct, needLogin);
    }

    public static Intent getDirectIntent(Context context, String direct, Bundle bundle) {
        // Returns null in the same cases as parseUriToIntent, including after that method has
        // already opened a page or the login screen itself.
        return parseUriToIntent(context, direct, bundle);
    }
}
