/*
 * Static window tweaks. The dark and light setups both end in setLightStatusBar, which makes the
 * status bar transparent and sets or clears the light-icon flag. resume only clears the
 * full-screen flag, and attach hooks a layout listener onto the content view.
 */
package app.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Window set-up for the screens that show web or media pages: the status bar's look on the dark
 * (video) and light (image, profile) pages, and a web page's content kept above the soft keyboard.
 */
public class WebViewHelper {

    public static void setupVideoDetail(Activity activity) {
        applyDarkBackground(activity);
    }

    public static void setupImageDetail(Activity activity) {
        applyLightBackground(activity);
    }

    /** Dark page: light status bar icons. */
    public static void applyDarkBackground(Activity activity) {
        setLightStatusBar(activity, false);
    }

    /** Light page: dark status bar icons. */
    public static void applyLightBackground(Activity activity) {
        setLightStatusBar(activity, true);
    }

    /** Back on a page: its status bar look is set again (a full-screen player may have changed it). */
    public static void resume(Activity activity) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // Only SYSTEM_UI_FLAG_FULLSCREEN is cleared; the light-status-bar flag and any other bits
        // set earlier are kept.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Resizes the activity's content to the part of the window the keyboard leaves visible, which
     * a full-screen window does not do by itself.
     */
    public static void attach(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        final View child = content.getChildAt(0);
        // With no content view set yet there is nothing to resize, so attach has to run after
        // setContentView.
        if (child == null) {
            return;
        }
        final ViewGroup.LayoutParams params = child.getLayoutParams();
        child.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            child.getWindowVisibleDisplayFrame(visible);
            // visible.bottom is a window coordinate used as the height, which holds when the
            // content starts at the top. On a 2000-pixel screen with an 800-pixel keyboard, the
            // child becomes 1200 high.
            int height = visible.bottom;
            // Comparing first keeps requestLayout from causing another layout pass that would fire
            // this listener again with the same height.
            if (params.height != height && height > 0) {
                params.height = height;
                child.requestLayout();
            }
        });
    }

    static void setLightStatusBar(Activity activity, boolean light) {
        // The light status bar flag exists from Android M (API 23); older versions and a null
        // activity are left untouched.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
