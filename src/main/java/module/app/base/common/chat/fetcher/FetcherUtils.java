/*
 * Answers two device questions: whether the system flags the device as low on RAM, asked through
 * ActivityManager on the app-wide context, and whether it runs API 16 or later.
 */
package module.app.base.common.chat.fetcher;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import app.util.AppContext;

/**
 * Device checks for the thumbnail loading.
 */
public class FetcherUtils {

    /** True on a device the system counts as low on memory. */
    public static boolean isLowMemoryDevice() {
        Context context = AppContext.getContext();
        // Without an app context, the device is treated as not low on memory.
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }

    public static boolean isApiLevel16OrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
