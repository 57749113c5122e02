/*
 * Handles a web page's request to open red packets, acting only for pages whose URL passes the
 * cookie utility's white list. For a logged-in user, the JSON is parsed into packet entities. Each
 * entity gets a scheme that points back to the current page, and the list is shown in a dialog
 * that also receives the callback name. Otherwise the login screen is started.
 */
package net.duohuo.magapp.binyangba.js.system;

import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;

import app.account.UserSession;
import app.util.AppContext;
import app.util.Logger;

import java.util.List;

import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.entity.RedPacketJsEntity;
import net.duohuo.magapp.binyangba.wedgit.dialog.RedPacketDialog.OpenRedPacketDialog;

public class SystemQfH5JsScope {
    /**
     * 打开红包，未登录时跳转登录页
     *
     * @param webView      发起调用的webview
     * @param json         红包模型
     * @param functionName json回调
     */
    public static void openPacket(WebView webView, String json, String functionName) {
        Logger.debug("openPacket==>", "json==>" + json + "\nfunctionName==>" + functionName);
        //白名单过滤
        String format = webView.getUrl();
        // Returns silently, with no dialog and no login prompt, when the page URL fails the
        // white-list check.
        if (!SystemCookieUtil.isInWhiteList(format)) {
            return;
        }

        UserSession userSession = UserSession.getInstance();
        if (userSession.isLogin()) {
            try {
                // A null result skips the scheme loop, but the dialog below is still built with
                // that null list; any parse or cast exception is only printed.
                List<RedPacketJsEntity> redPacketJsEntities = JSON.parseArray(json, RedPacketJsEntity.class);
                if (redPacketJsEntities != null) {
                    for (RedPacketJsEntity redPacketJsEntity : redPacketJsEntities) {
                        // For example, with page URL U the scheme becomes the pinyin app-name
                        // string followed by ://webview/?url=U.
                        redPacketJsEntity.setScheme(AppUtils.getString(R.string.app_name_pinyin) + "://webview/?url=" + webView.getUrl());
                    }
                }
                OpenRedPacketDialog dialog = new OpenRedPacketDialog();
                dialog.showDialogWithId(redPacketJsEntities, ((FragmentActivity) AppContext.getTopActivity()).getSupportFragmentManager(), "list", true, functionName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The JSON and the callback name are not put into this intent.
            Intent intent = new Intent(webView.getContext(), LoginActivity.class);
            intent.putExtra("isNeedCakkback", true);
            webView.getContext().startActivity(intent);
        }
    }
}
