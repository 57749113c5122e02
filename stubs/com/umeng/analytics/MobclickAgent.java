// Stand-in for Umeng analytics: events are not sent anywhere.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * Every method here is empty; Umeng's SDK applies these switches and records events and errors for
 * upload.
 */
public class MobclickAgent {

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) { }
    public static void reportError(Context context, String error) { }
    public static void enableEncrypt(boolean enable) { }
    public static void setCatchUncaughtExceptions(boolean enable) { }
}
