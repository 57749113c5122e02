// Stand-in for the IM SDK's push and log helpers (lib.im, as the app names them): written from the app's callers.
package lib.im.util;

import android.util.Log;

public class ImLog {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
