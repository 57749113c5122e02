// Stand-in for MobSDK: its log, written to logcat.
package com.mob.tools;

import android.util.Log;

public class MobLog {

    private static final MobLog INSTANCE = new MobLog();
    private static final String TAG = "MobLog";

    public static MobLog getInstance() { return INSTANCE; }
    public void d(Object msg) { Log.d(TAG, String.valueOf(msg)); }
    public void w(Object msg) { Log.w(TAG, String.valueOf(msg)); }
    public void e(Object msg) { Log.e(TAG, String.valueOf(msg)); }
    public void e(String msg, Throwable t) { Log.e(TAG, msg, t); }
    public void e(Throwable t, String msg) { Log.e(TAG, msg, t); }
    public void w(Throwable t, String msg) { Log.w(TAG, msg, t); }
}
