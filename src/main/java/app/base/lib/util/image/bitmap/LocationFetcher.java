/*
 * Two static comparisons of the running SDK level with Honeycomb and KitKat, fixed for the life of
 * the process.
 */
package app.base.lib.util.image.bitmap;

import android.os.Build;

/** Platform-level checks for the bitmap cache. */
public class LocationFetcher {

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
