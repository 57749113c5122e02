/*
 * Two static, stateless device probes; the notch check takes its precise path only for an attached
 * Activity.
 */
package device.compat;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

/**
 * Device checks for the status bar's height.
 */
public class DeviceCompat {

    /** True on a tablet-sized screen (smallest width 600dp or more), where the large status bar is used. */
    public static boolean isLargeStatusBarSupported() {
        // Resources.getSystem() reads the system configuration, so 600dp or more counts as large
        // whatever the app's own resources say.
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * True when the screen has a cutout: on Android 9+ read from the activity's window insets,
     * else from the makers' notch features.
     */
    public static boolean isNotchScreen(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && context instanceof Activity) {
            View decor = ((Activity) context).getWindow().getDecorView();
            WindowInsets insets = decor.getRootWindowInsets();
            // Insets are null until the decor view is attached, so before that the check falls
            // through.
            if (insets != null) {
                return insets.getDisplayCutout() != null;
            }
        }
        // Used below Android 9, for non-Activity contexts and when insets are null; it is true
        // only if the system lists this feature.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }
}
