// Stand-in for AndroidAutoSize (me.jessyan.autosize): the screen width, the design width and the system's own density.
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class AutoSizeConfig {

    private static AutoSizeConfig instance;

    /** Design width in dp used when the manifest names none (meta-data "design_width_in_dp"). */
    static final int DEFAULT_DESIGN_WIDTH_IN_DP = 360;

    private final float initDensity;
    private final float initScaledDensity;
    private int screenWidth;
    private onAdaptListener onAdaptListener;

    private AutoSizeConfig() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        initDensity = metrics.density;
        initScaledDensity = metrics.scaledDensity;
        screenWidth = metrics.widthPixels;
    }

    public static synchronized AutoSizeConfig getInstance() {
        if (instance == null) {
            instance = new AutoSizeConfig();
        }
        return instance;
    }

    /** The density the system gave before any adaptation. */
    public float getInitDensity() {
        return initDensity;
    }

    float getInitScaledDensity() {
        return initScaledDensity;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public AutoSizeConfig setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
        return this;
    }

    public onAdaptListener getOnAdaptListener() {
        return onAdaptListener;
    }

    public AutoSizeConfig setOnAdaptListener(onAdaptListener onAdaptListener) {
        this.onAdaptListener = onAdaptListener;
        return this;
    }
}
