/*
 * Builds colours for fades by replacing a colour's alpha while keeping its red, green and blue.
 */
package app.util;

import android.graphics.Color;

/**
 * Colour arithmetic for fading title bars and backgrounds.
 */
public class ColorUtils {

    /** The colour with its alpha set to fraction (0..1) of fully opaque. */
    public static int applyAlpha(int color, float fraction) {
        // The fraction is clamped to 0..1 first, so 0.5 gives alpha round(127.5) = 128 and 1.7
        // gives 255.
        float f = Math.max(0f, Math.min(1f, fraction));
        return Color.argb(Math.round(255 * f), Color.red(color), Color.green(color), Color.blue(color));
    }
}
