/*
 * Measures the screen in pixels and derives a reduced size from that measurement.
 * getRealScreenSize starts from the resource metrics returned by getScreenSize and replaces them
 * with the display's real metrics when those can be read by reflection. getScaledSize then turns
 * that result into a size fixed at 1024 on one side.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;

import java.lang.reflect.Method;

public class ScreenHelper {
    /**
     * ar is width over height; 1024 is scaled by it, and the pair returned is (scaled value,
     * 1024). Example: a real 1080x1920 screen gives ar 0.5625, 1024 times 0.5625 is 576, so (576,
     * 1024) is returned.
     */
    public static Pair<Integer,Integer> getScaledSize(Activity activity){
        Pair<Integer,Integer> size = getRealScreenSize(activity);
        float ar = (float) size.first / (float) size.second;
        int targetWidth = 1024;
        int targetHeight = (int) ((float) targetWidth * ar);
        // Integer truncation can leave an odd value such as 575, which is raised to 576.
        if (targetHeight % 2 != 0) {
            targetHeight += 1;
        }
        return new Pair<>(targetHeight, targetWidth);
    }

    public static Pair<Integer,Integer> getRealScreenSize(Activity activity){
        Pair<Integer,Integer> size = getScreenSize(activity);
        int width = size.first;
        int height = size.second;
        Display display = activity.getWindowManager()
                .getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics is looked up by reflection; if the lookup or the call throws, the stack
        // trace is printed and the getScreenSize values are returned unchanged.
        try {
            @SuppressWarnings("rawtypes")
            Class cls = Class.forName("android.view.Display");

            @SuppressWarnings("unchecked")
            Method method = cls.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, metrics);
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Pair<>(width,height);
    }

    public static Pair<Integer, Integer> getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Pair<>(metrics.widthPixels,metrics.heightPixels);
    }
}
