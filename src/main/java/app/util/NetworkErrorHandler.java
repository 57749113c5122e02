/*
 * Logs the failed URL and message, then picks the result code by asking the connectivity service
 * whether a connected active network exists.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Maps a failed request to the result code the loading views show: 9999 when the device has no
 * connection, 9998 when the request failed otherwise.
 */
public class NetworkErrorHandler {

    public static final int CODE_NO_NETWORK = 9999;
    public static final int CODE_REQUEST_FAILED = 9998;

    public static int handleNetworkError(String message, String url) {
        Logger.error("NetworkErrorHandler", url + " failed: " + message);
        Context context = AppContext.getContext();
        // Without an application context the connection cannot be checked, so the failure is
        // reported as 9998 rather than 9999.
        if (context != null && !isNetworkConnected(context)) {
            return CODE_NO_NETWORK;
        }
        return CODE_REQUEST_FAILED;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network (null info) and a network not yet connected both count as offline.
        return info != null && info.isConnected();
    }
}
