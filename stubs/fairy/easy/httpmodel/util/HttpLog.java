// Stand-in for the fairy.easy HttpModel network-diagnosis library: its log, on only in debug mode.
package fairy.easy.httpmodel.util;

import android.util.Log;

public class HttpLog {
    public static boolean debug;

    public static void e(String msg) {
        if (debug) {
            Log.e("HttpModel", msg);
        }
    }
}
