/*
 * Hides the navigation and status bars for activities, windows and dialogs, first checking that a
 * software navigation bar exists. Window hiding applies the flags once. Dialog hiding also
 * installs a listener that reapplies them whenever system UI visibility changes, so bars that come
 * back are hidden again.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;

public class SystemBarUtils {

    public static void hideNavigationBar(final Activity activity) {
        hideNavigationBar(activity.getWindow());

    }



    public static boolean hasNavigationBar(Window window) {
        boolean hasNavigation = true;
        if (Build.VERSION.SDK_INT >= 17) {
            //新版本
            Display display = window.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            // On API 17 and up, a real screen height larger than the usable height means a bar is
            // taking space; only heights are compared.
            hasNavigation = realSize.y != size.y;
        } else {
            //老版本
            boolean menu = ViewConfiguration.get(window.getContext()).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            // Older devices: a hardware menu or back key is taken to mean there is no software
            // navigation bar.
            if (menu || back) {
                hasNavigation = false;
            } else {
                hasNavigation = true;
            }
        }
        return hasNavigation;
    }

    public static void hideNavigationBar(final Window window) {

        // No navigation bar means nothing is changed, not even the status bar.
        if (!hasNavigationBar(window)) {
            return;
        }

        int options = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

        if (Build.VERSION.SDK_INT >= 19) {
            // Sticky immersive lets a swipe reveal the bars briefly before they hide again; below
            // API 19, low-profile dimming is added instead.
            options |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        } else {
            options |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {


            window.setNavigationBarColor(Color.parseColor(""));

        }





        try {
            window.getDecorView().setSystemUiVisibility(options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void hideNavigationBar(Dialog dialog) {

        // No window means there is nothing to change.
        if(dialog.getWindow() == null){
            return;
        }

        if (!hasNavigationBar(dialog.getWindow())) {
            return;
        }


        int options = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {


            dialog.getWindow().setNavigationBarColor(Color.parseColor(""));

        }

        dialog.getWindow().getDecorView().setSystemUiVisibility(options);


        // The first flags lack immersive mode, so the bars return on any touch; this listener then
        // sets the fuller layout flags plus immersive mode to hide them again.
        dialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {

                int options = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;

                if (Build.VERSION.SDK_INT >= 19) {
                    options |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

                } else {
                    options |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
                }
                dialog.getWindow().getDecorView().setSystemUiVisibility(options);
            }
        });
    }

    /** Shows the dialog with the navigation bar hidden, as on the full-screen camera. */
    public static void showDialog(Dialog dialog) {
        // Hiding runs after show so the flags go onto the window that is now on screen.
        dialog.show();
        hideNavigationBar(dialog);
    }
}
