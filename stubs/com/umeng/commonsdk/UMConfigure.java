// Stand-in for Umeng common: init is kept; the device id is this install's own random id.
package com.umeng.commonsdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean initialized;

    /**
     * Only sets the flag read by isInit; Umeng's init also configures its SDK with these
     * arguments.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        initialized = true;
    }

    public static boolean isInit() {
        return initialized;
    }

    /** A random id made once per install and kept in the app's preferences. */
    public static String getUMIDString(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("stub_umeng", Context.MODE_PRIVATE);
        String id = prefs.getString("umid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("umid", id).apply();
        }
        return id;
    }
}
