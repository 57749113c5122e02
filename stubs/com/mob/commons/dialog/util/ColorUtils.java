// Stand-in for MobSDK: reads a colour written as "#RRGGBB" / "#AARRGGBB" (0 when it can't).
package com.mob.commons.dialog.util;

import android.graphics.Color;

public class ColorUtils {

    public static int resolveColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
