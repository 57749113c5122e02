/*
 * Lazily created singleton that converts dp to pixels and reports the screen width, using the
 * application context. Only the first getInstance call's context is used; later calls return that
 * same instance.
 */
package app.home.factory;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenAdapter {

    public Context appContext;

    public ScreenAdapter(Context context) {
        // Keeps the application context, not the caller's, so the static instance does not hold an
        // activity.
        appContext = context.getApplicationContext();
    }

    public int dipToPx(int dip){
        // Rounds to the nearest pixel: density 2.75 and 10 dip give 27.5 + 0.5 = 28.
        return (int) (dip * getDensity(appContext) + 0.5);
    }

    public float getDensity(Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return metrics.density;
    }

    public int getScreenWidth(){
        Resources resources = appContext.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return (metrics.widthPixels);
    }

    public static ScreenAdapter instance;
    public static ScreenAdapter getInstance(Context context){
        if(instance==null){
            instance = new ScreenAdapter(context);
        }
        return instance;
    }
}
