/*
 * Builds a self-invoking script that sets window.QFH5_PLATFORM to android and window.QFH5_APP to
 * the app's pinyin name.
 */
package net.duohuo.magapp.binyangba.js;

import android.content.Context;

import net.duohuo.magapp.binyangba.R;

/**
 * The script put into every page once it has loaded: it tells the page that it runs inside the
 * app (on Android, under the app's name), so the page talks to the QFH5 bridge.
 */
public class AndroidJsUtil {

    public static String getAndroidJs(Context context) {
        String app = context == null ? "" : context.getString(R.string.app_name_pinyin);
        // Single quotes are removed so the name cannot close the string literal; a null context
        // gives an empty name.
        return "(function(){window.QFH5_PLATFORM='android';window.QFH5_APP='" + app.replace("'", "") + "';})();";
    }
}
