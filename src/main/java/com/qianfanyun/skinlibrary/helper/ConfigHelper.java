/*
 * Static getters over the cached configuration. Each call fetches the configuration through
 * ConfigProvider.getInstance(context), which also records the context if none was stored yet.
 * Where the configuration gives nothing, the getters return a fallback: the app's accent colour, a
 * fixed name or list, or 0.
 */
package com.qianfanyun.skinlibrary.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.qianfanyun.skinlibrary.ConfigProvider;
import com.qianfanyun.skinlibrary.bean.config.Config;
import com.qianfanyun.skinlibrary.bean.config.Login;

import net.duohuo.magapp.binyangba.R;

/**
 * Reads single settings of the app's configuration, with the app's resources as defaults.
 */
public class ConfigHelper {

    private static Config config(Context context) {
        return ConfigProvider.getInstance(context).getConfig();
    }

    /** The main colour as "#rrggbb". */
    public static String getColorMain(Context context) {
        String color = config(context).getBase_setting().getColor_main();
        if (TextUtils.isEmpty(color)) {
            // Masking with 0xFFFFFF drops the alpha, and %06X keeps leading zeros: an accent of
            // 0xFF00ABCD becomes "#00ABCD".
            return String.format("#%06X", 0xFFFFFF & ContextCompat.getColor(context, R.color.colorAccent));
        }
        return color;
    }

    public static int getColorMainInt(Context context) {
        try {
            // Color.parseColor throws on a string it cannot read, such as "abc", and that case
            // also falls back to the accent colour.
            return Color.parseColor(getColorMain(context));
        } catch (IllegalArgumentException e) {
            return ContextCompat.getColor(context, R.color.colorAccent);
        }
    }

    public static String getPaiName(Context context) {
        String name = config(context).getOther_setting().getCopywriting().getPai_name();
        return TextUtils.isEmpty(name) ? "本地圈" : name;
    }

    public static String getTodayHotName(Context context) {
        String name = config(context).getOther_setting().getCopywriting().getToday_hot_name();
        return TextUtils.isEmpty(name) ? "今日热门" : name;
    }

    public static int getPaiTabMode(Context context) {
        return config(context).getOther_setting().getPai_tab_mode();
    }

    public static String[] getShareOrder(Context context) {
        String order = config(context).getOther_setting().getShare_order();
        // the share sheet and the pai detail match these entries against the channels' names
        if (TextUtils.isEmpty(order)) {
            order = "微信,朋友圈,QQ,QQ空间,新浪微博";
        }
        // split drops trailing empty entries and trims nothing, so "a, b," gives ["a", " b"].
        return order.split(",");
    }

    public static Drawable getEmptyDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.mipmap.icon_empty);
    }

    public static Drawable getGoLoginDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.mipmap.icon_empty);
    }

    /** The mipmap id of the login background, 0 when the configuration names none. */
    public static int getLoginBgId(Context context) {
        Login login = config(context).getBase_setting().getLogin();
        if (login == null || TextUtils.isEmpty(login.getBg_img())) {
            return 0;
        }
        // getIdentifier also returns 0 when no mipmap has that name, so callers test for 0 in
        // either case.
        return context.getResources().getIdentifier(login.getBg_img(), "mipmap", context.getPackageName());
    }

    public static int getLoginBgId_PNG(Context context) {
        return getLoginBgId(context);
    }

    public static boolean isLoginStatusWhite(Context context) {
        Login login = config(context).getBase_setting().getLogin();
        // A missing login, or any value other than 1, counts as false.
        return login != null && login.getStatus_bar_white() == 1;
    }
}
