/*
 * Tints a drawable through DrawableCompat; the other methods are overloads, and some of them first
 * load the drawable from a resource id.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Tints drawables with one color.
 */
public class DrawableTintUtil {

    /** A tinted copy of the drawable; the original (and others sharing its state) keep theirs. */
    public static Drawable tint(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        // mutate() first gives this drawable its own state, so drawables loaded from the same
        // resource keep their colour; wrap lets setTint work on older platform versions.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        return tint(drawable, color);
    }

    public static Drawable tintDrawable(Context context, int resId, int color) {
        return tint(ContextCompat.getDrawable(context, resId), color);
    }

    public static Drawable getTintedDrawable(Context context, int resId, int color) {
        return tintDrawable(context, resId, color);
    }
}
