// Stand-in for AndroidAutoSize (me.jessyan.autosize): sets the density so the screen width spans the design width in dp.
package me.jessyan.autosize;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import me.jessyan.autosize.internal.CancelAdapt;

public final class AutoSize {

    private AutoSize() {
    }

    /**
     * density = screen width / design width in dp, applied to the activity's and the application's
     * display metrics; the font scale the user chose is kept. An activity marked CancelAdapt is left
     * as it is.
     */
    public static void autoConvertDensityOfGlobal(Activity activity) {
        if (activity == null || activity instanceof CancelAdapt) {
            return;
        }
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        onAdaptListener listener = config.getOnAdaptListener();
        if (listener != null) {
            listener.onAdaptBefore(activity, activity);
        }
        float density = (float) config.getScreenWidth() / designWidthInDp(activity);
        float scaledDensity = density * (config.getInitScaledDensity() / config.getInitDensity());
        apply(activity.getResources().getDisplayMetrics(), density, scaledDensity);
        apply(activity.getApplication().getResources().getDisplayMetrics(), density, scaledDensity);
        if (listener != null) {
            listener.onAdaptAfter(activity, activity);
        }
    }

    private static int designWidthInDp(Activity activity) {
        try {
            ApplicationInfo info = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.getInt("design_width_in_dp") > 0) {
                return info.metaData.getInt("design_width_in_dp");
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // With no design_width_in_dp meta-data, this stub falls back to 360 dp; AndroidAutoSize
        // itself requires design_width_in_dp in the manifest and throws when it initialises
        // without it.
        return AutoSizeConfig.DEFAULT_DESIGN_WIDTH_IN_DP;
    }

    private static void apply(DisplayMetrics metrics, float density, float scaledDensity) {
        metrics.density = density;
        metrics.scaledDensity = scaledDensity;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }
}
