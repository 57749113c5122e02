/*
 * Wipes WebView state on sign-out through the process-wide managers: every cookie first, then all
 * web storage.
 */
package app.util;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

/**
 * Drops what the signed-out user's web pages kept: their cookies and their web storage.
 */
public class SessionCleaner {

    public static void clear(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        // The null callback means nothing is notified when removal finishes.
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
        WebStorage.getInstance().deleteAllData();
    }
}
