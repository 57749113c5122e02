/*
 * Routes three account flows, binding a phone, finding a password and setting a pay password,
 * according to isSmsVerifyEnabled. When it is true, each flow opens the one-click verification
 * screen with a comeType extra naming the flow; otherwise each opens its own dedicated screen.
 * Finding a password first checks the need_native boolean resource, and when that is false it
 * opens a web page in a new task instead.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.qianfanyun.skinlibrary.ConfigProvider;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.BindPhoneActivity;
import net.duohuo.magapp.binyangba.activity.VerifySetPayPwdActivity;
import net.duohuo.magapp.binyangba.activity.login.FindPasswordByPhoneActivity;
import net.duohuo.magapp.binyangba.activity.login.OneClickVerifyPhoneActivity;

/**
 * 手机验证导航工具类
 * 根据当前站点配置（是否启用短信验证、是否开启友盟登录），
 * 决定调用传统的 Bind/FindPassword/SetPayPassword 等 Activity
 * 还是调用 OneClickVerifyPhoneActivity 来完成流程
 */
public class PhoneVerifyNavigator {

    /**
     * 判断当前站点是否启用短信验证
     * 条件：用户验证模式为手机号模式 && 短信验证模式 == 1 && 开启友盟登录
     * 读取配置出错时返回 true
     */
    public static boolean isSmsVerifyEnabled(Context context) {
        // All three conditions must hold: verify mode 0, sms_mode 1, and a setting equal to "1".
        // Any exception while reading them, including a null anywhere in the getter chain, returns
        // true, which picks the one-click screen.
        try {
            return PublishPermissionHelper.getUserVerifyMode() == 0
                    && ConfigProvider.getInstance(context).getConfig()
                    .getOther_setting().getSystem().getSms_mode() == 1
                    && "1".equals(AppSettingsManager.getInstance().getUmengLoginNum());
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    public static boolean hasFindPasswordFeature(Context context) {
        // A literal string comparison against the resource: only exactly "true" counts, so "True"
        // gives false.
        return context.getResources().getString(R.string.has_find_password).equals("true");
    }

    /**
     * 跳转到绑定手机页面
     * 启用短信验证时跳转一键验证页（绑定新手机模式）
     * 否则跳转传统绑定手机页
     */
    public static void startBindPhone(Context context) {
        if (isSmsVerifyEnabled(context)) {
            Intent intent = new Intent(context, OneClickVerifyPhoneActivity.class);
            // comeType tells the one-click screen which flow to run. The values used here are
            // bind_newphone, find_pwd and verify_phone_setpaypwd.
            intent.putExtra("comeType", "bind_newphone");
            context.startActivity(intent);
        } else {
            context.startActivity(new Intent(context, BindPhoneActivity.class));
        }
    }

    /**
     * 跳转到找回密码页面
     * 原生页面需要的情况下：启用短信验证时跳转一键验证页（找回密码模式）
     *   否则跳转传统找回密码页
     * 非原生页面：打开 H5 找回密码页
     */
    public static void startFindPassword(Context context) {
        // need_native is a compile-time resource, so this branch is fixed per build rather than by
        // the remote configuration.
        if (context.getResources().getBoolean(R.bool.need_native)) {
            Intent intent;
            if (isSmsVerifyEnabled(context)) {
                intent = new Intent(context, OneClickVerifyPhoneActivity.class);
                intent.putExtra("comeType", "find_pwd");
            } else {
                intent = new Intent(context, FindPasswordByPhoneActivity.class);
            }
            context.startActivity(intent);
        } else {
            Bundle bundle = new Bundle();
            // Marks the opened page as the find-password flow for the web screen that reads the
            // bundle.
            bundle.putBoolean("type_find_password", true);
            WebRouter.openUrlInNewTask(context, context.getResources().getString(R.string.find_password_url), bundle);
        }
    }

    /**
     * 跳转到设置支付密码页面
     * 启用短信验证时跳转一键验证页（设置支付密码模式）
     * 否则跳转传统设置支付密码页
     */
    public static void startSetPayPassword(Context context) {
        if (isSmsVerifyEnabled(context)) {
            Intent intent = new Intent(context, OneClickVerifyPhoneActivity.class);
            intent.putExtra("comeType", "verify_phone_setpaypwd");
            context.startActivity(intent);
        } else {
            context.startActivity(new Intent(context, VerifySetPayPwdActivity.class));
        }
    }
}
