/*
 * Static one-line forwards to AppUtils, so behaviour and failures are AppUtils's own.
 */
package app.base.common.core.util;

import android.content.Context;

import app.util.AppUtils;

/** Small helpers the home pages share. */
public class CommonUtils {

    /** Opens the forum post publishing flow (login and settings checks included). */
    public static void jumpToPublish(Context context) {
        AppUtils.startPublish(context);
    }

    /**
     * res is a string resource id, and the lookup is delegated to AppUtils.getString.
     */
    public static String getString(int res) {
        return AppUtils.getString(res);
    }
}
