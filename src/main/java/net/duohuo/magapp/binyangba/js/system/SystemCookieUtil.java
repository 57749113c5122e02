/*
 * Keeps the shared Android WebView cookie store in step with the app's session, but only for URLs
 * whose host matches the allow-list from AppSettingsManager. isInWhiteList takes the host from
 * getDomainFromUrl and tests it against each allowed entry through hostMatchesDomain.
 * syncBBSCookie and checkCookiesIsExistInCookieManager both treat a present third_app_token cookie
 * as proof that the host is already set up. syncBBSCookie writes forum login cookies when a user
 * is loaded, plus token, device and version cookies, then persists them. removeCookie clears the
 * whole store on a background thread.
 */
package net.duohuo.magapp.binyangba.js.system;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import app.account.UserSession;
import app.util.AppContext;
import app.util.Logger;
import app.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

import app.network.AppConstants;
import app.util.AppSettingsManager;

import net.duohuo.magapp.binyangba.MyApplication;

public class SystemCookieUtil {

    /**
     * 检查cookie中是否存在有效的third_app_token
     *
     */
    public static boolean checkCookiesIsExistInCookieManager(String url){
        // URLs outside the allow-list report true, so callers see nothing to set up for them.
        // Inside it, the token counts as present only if the cookie string names third_app_token
        // and does not hold the empty form "third_app_token=;".
        boolean result;
        if(isInWhiteList(url)){
                String host = getDomainFromUrl(url);
                CookieManager cookieManager = CookieManager.getInstance();
                String cookie = cookieManager.getCookie(host);
                result = !TextUtils.isEmpty(cookie)&&(cookie.contains("third_app_token")&& !cookie.contains("third_app_token=;"));

        }else{
            result = true;
        }
        return result;
    }

    /**
     * 获取域名
     */
    public static String getDomainFromUrl(String url){
        String host = "";
        try {
            URL Url = new URL(url);
            host = Url.getHost();
            Logger.debug("域名==》",""+host);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return host;
    }

    /**
     * 白名单列表是否为空
     */
    public static boolean getAllowdomainsIsEmpty() {
        List<String> allowdomains = null;
        allowdomains = AppSettingsManager.getInstance().getAllowDomain();
        if(allowdomains == null || allowdomains.isEmpty()){
            return true;
        }
        return false;
    }

    /**
     * An empty allow-list or an empty url both count as not allowed.
     */
    public static boolean isInWhiteList(String url) {
        if(getAllowdomainsIsEmpty()||StringUtils.isEmpty(url)){
            /*白名单列表为空或者获取到的url为空暂时认为是不在白名单列表中*/
            Logger.debug("isInWhiteList","当前白名单列表为空，或者url为空==》"+url);
            return false;
        }else{
            String host = getDomainFromUrl(url);
            // The list is read again from the settings on each pass, and null entries are skipped.
            for (int i = 0; i < AppSettingsManager.getInstance().getAllowDomain().size(); i++) {
                String allowDomain = AppSettingsManager.getInstance().getAllowDomain().get(i);
                if (allowDomain == null) {
                    continue;
                }
                // Stripping "*" turns "*.example.com" into ".example.com", which then matches by
                // suffix. A bare "*" becomes "", and that matches every host.
                if(allowDomain.contains("*")){
                    allowDomain = allowDomain.replace("*","");
                }
                if (hostMatchesDomain(host, allowDomain)) {
                    return true;
                }
            }
            Logger.debug("isInWhiteList","当前url不在白名单==》"+url);
            return false;
        }
    }

    /**
     * Comparison ignores case and surrounding spaces in the entry. "example.com" matches
     * "example.com" and "bbs.example.com" but not "badexample.com", because a dot is required
     * before the suffix. ".example.com" matches "a.example.com" but not "example.com" itself.
     */
    private static boolean hostMatchesDomain(String host, String allowDomain) {
        String domain = allowDomain.trim().toLowerCase(Locale.ROOT);
        // An empty entry is checked before the host, so it matches even an empty host.
        if (domain.isEmpty()) {
            return true;
        }
        if (StringUtils.isEmpty(host)) {
            return false;
        }
        String lowerHost = host.toLowerCase(Locale.ROOT);
        if (domain.startsWith(".")) {
            return lowerHost.endsWith(domain);
        }
        return lowerHost.equals(domain) || lowerHost.endsWith("." + domain);
    }


    /**
     * Clears every cookie in the process-wide CookieManager off the calling thread, then persists
     * the empty store.
     */
    public static class RemoveCookiesThread extends Thread{
        /**
         * Instances are created only through removeCookie.
         */
        private RemoveCookiesThread() {}

        @Override
        public void run() {
            try {
                // Gives this thread a message queue. The Looper.loop call at the end then keeps
                // the thread serving that queue after the clearing is done.
                Looper.prepare();
                CookieManager cm = CookieManager.getInstance();
                // The sync manager must exist before the pre-21
                // CookieSyncManager.getInstance().sync() call below.
                CookieSyncManager.createInstance(AppContext.getContext());
                cm.removeAllCookie();
                cm.removeSessionCookie();
                // From API 21 removeAllCookies(null) is used, with no completion callback; older
                // versions use the deprecated removeAllCookie.
                if (Build.VERSION.SDK_INT >= 21) {
                    cm.removeAllCookies(null);
                } else {
                    cm.removeAllCookie();
                }

                // flush on API 21 and later, or sync before that, writes the cleared store to
                // storage.
                if (Build.VERSION.SDK_INT >= 21) {
                    cm.flush();
                } else {
                    CookieSyncManager.getInstance().sync();
                }
                Looper.loop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * The lock only covers starting the thread. The method returns before the cookies are actually
     * gone.
     */
    public static synchronized void removeCookie() {
        RemoveCookiesThread removeCookiesThread = new RemoveCookiesThread();
        removeCookiesThread.start();
    }


    /**
     * 允许WebView接收cookie及第三方cookie
     */
    public static void setAcceptThirdPartyCookies(WebView webView){
        android.webkit.CookieManager cm = CookieManager.getInstance();
        // Third-party cookies can only be enabled per WebView from Lollipop on. Accepting cookies
        // at all is a global switch and is set on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cm.setAcceptThirdPartyCookies(webView, true);
        }
        cm.setAcceptCookie(true);
    }

    /*
    * 设置bbs_cookie
    */
    public synchronized static void syncBBSCookie(Context mcontext, String url, WebView mWebView) {
        // Class-level synchronization keeps two calls from interleaving their cookie writes.
        Logger.debug("cokkiess", "开始设置cookies   url==>" + url);
        CookieSyncManager cookieSyncManager;
        // Stays "" if the URL is malformed, and every cookie below is then set for an empty host.
        String host = "";
        try {
            URL Url = new URL(url);
            host = Url.getHost();
            Logger.debug("域名==》",""+host);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        // URLs outside the allow-list get no cookies at all.
        if (isInWhiteList(url)) {
            CookieManager cookieManager = CookieManager.getInstance();
            try {
                // If a non-empty token is already stored, nothing is rewritten. Stale login
                // cookies therefore persist until the store is cleared.
                String cookie = cookieManager.getCookie(host);
                if (!TextUtils.isEmpty(cookie)
                        && (cookie.contains("third_app_token") && !cookie.contains("third_app_token=;"))) {
                    Logger.debug("SystemCookieUtil", "cookie已经存在--》" + host);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }



                // Below API 21 the sync manager has to be created and started before the sync()
                // calls later in this method.
                if (Build.VERSION.SDK_INT < 21) {
                    cookieSyncManager = CookieSyncManager.createInstance(mcontext);
                    cookieSyncManager.getInstance().startSync();
                }
                String cookieStr = "";
                // A loaded user adds the forum login cookies. Otherwise only the token, device and
                // version cookies are written.
                if (UserSession.getInstance().loadUser() != null) {

                    try {
                        // The "" + prefix turns a null name or value into the text "null" rather
                        // than throwing.
                        String bbs_cookie_name = "" + UserSession.getInstance().getBbsCookieName();
                        String bbs_cookie_value = "" + UserSession.getInstance().getBbsCookieValue();
                        // split takes "/t" as a two-character pattern, slash then t. For example,
                        // name "a/tb" and value "x/ty/tz" give names [a, b] and values [x, y, z].
                        String[] names = bbs_cookie_name.split("/t");
                        String[] values = bbs_cookie_value.split("/t");
                        String two_cookies_str = null;
                        Logger.debug("webviewdebug", "bbs_cookie_name==>" + bbs_cookie_name);
                        Logger.debug("webviewdebug", "names==>" + names.toString());
                        Logger.debug("webviewdebug", "values==>" + values.toString());
                        if (names.length == 2 && values.length >= 2) {


                            // Values past the first are joined back with "/t". Continuing the
                            // example, two_cookie is "y/tz", which is written URL-encoded as
                            // "b=y%2Ftz". The first cookie stays unencoded, as "a=x".
                            String two_cookie = values[1];
                            if (values.length > 2) {
                                for (int i = 2; i < values.length; i++)
                                    two_cookie += "/t" + values[i];
                            }
                            cookieStr = names[0] + "=" + values[0] + ";domain=" + host + ";Path=/";

                            try {
                                two_cookies_str = names[1] + "=" + URLEncoder.encode(two_cookie, "UTF-8") + ";domain=" + host + ";Path=/";
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            String three_cookie_str = null;
                            // Every cookie here carries domain=host and Path=/, so it applies
                            // across the whole host.
                            three_cookie_str = "quadalio_deviceid=" + MyApplication.getDeviceIdentifier() + ";domain=" + host + ";Path=/";

                            Logger.debug("Cookie", "cookieStr------>" + names[0]);
                            Logger.debug("Cookie", "two_cookies_str------>" + names[1]);
                            Logger.debug("Cookie", "three_cookie_str------>" + three_cookie_str);
                            cookieManager.setCookie(host, three_cookie_str);
                            cookieManager.setCookie(host, two_cookies_str);
                            cookieManager.setCookie(host, cookieStr);
                            cookieManager.setCookie(host, "third_app_token=" + AppSettingsManager.getInstance().getThirdAppToken() + ";domain=" + host + ";Path=/");
                            cookieManager.setCookie(host, "wap_token=" + AppSettingsManager.getInstance().getWapToken() + ";domain=" + host + ";Path=/");
                            cookieManager.setCookie(host, "quadalio_appversion=" + AppConstants.versionName + ";domain=" + host + ";Path=/");
                            // The app code is a fixed literal, unlike the version name, which
                            // comes from AppConstants.
                            cookieManager.setCookie(host, "quadalio_appcode=5.1.4;domain=" + host + ";Path=/");


                            // Persists the cookies just written so WebViews and later runs see
                            // them.
                            if (Build.VERSION.SDK_INT >= 21) {
                                cookieManager.flush();
                            } else {
                                CookieSyncManager.getInstance().sync();
                            }
                            Logger.debug("Cookie", "cookie ------>" + host);
                        } else {
                            // Any other name shape is written as one cookie, with the whole raw
                            // value URL-encoded, "/t" separators included.
                            try {
                                cookieStr = bbs_cookie_name + "=" + URLEncoder.encode(bbs_cookie_value, "UTF-8") + ";domain=" + host + ";Path=/";
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                            cookieManager.setCookie(host, cookieStr);
                            cookieManager.setCookie(host, "quadalio_deviceid=" + MyApplication.getDeviceIdentifier() + ";domain=" + host + ";Path=/");

                            cookieManager.setCookie(host, "third_app_token=" + AppSettingsManager.getInstance().getThirdAppToken() + ";domain=" + host + ";Path=/");
                            cookieManager.setCookie(host, "wap_token=" + AppSettingsManager.getInstance().getWapToken() + ";domain=" + host + ";Path=/");
                            cookieManager.setCookie(host, "quadalio_appversion=" + AppConstants.versionName + ";domain=" + host + ";Path=/");
                            cookieManager.setCookie(host, "quadalio_appcode=5.1.4;domain=" + host + ";Path=/");
                            if (Build.VERSION.SDK_INT >= 21) {
                                cookieManager.flush();
                            } else {
                                CookieSyncManager.getInstance().sync();
                            }
                            Logger.debug("Cookie", "cookie2 ------>" + host);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // With no user loaded there is no login cookie. The third_app_token is still
                    // written, so later calls return early at the check above.
                    try {
                        String three_cookie_str = "quadalio_deviceid=" + MyApplication.getDeviceIdentifier() + ";domain=" + host + ";Path=/";
                        cookieManager.setCookie(host, "third_app_token=" + AppSettingsManager.getInstance().getThirdAppToken() + ";domain=" + host + ";Path=/");
                        cookieManager.setCookie(host, "wap_token=" + AppSettingsManager.getInstance().getWapToken() + ";domain=" + host + ";Path=/");
                        cookieManager.setCookie(host, "quadalio_appversion=" + AppConstants.versionName + ";domain=" + host + ";Path=/");
                        cookieManager.setCookie(host, "quadalio_appcode=5.1.4;domain=" + host + ";Path=/");
                        cookieManager.setCookie(host, three_cookie_str);
                        if (Build.VERSION.SDK_INT >= 21) {
                            cookieManager.flush();
                        } else {
                            CookieSyncManager.getInstance().sync();
                        }
                        Logger.debug("Cookie", "没有登录==》" + host);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }

    }

}
