/*
 * Turns resource entry names from the configuration into drawables. Ids are looked up in
 * ResourcesProvider's resources under the app's package name, and the drawable is then loaded
 * through the given context.
 */
package com.qianfanyun.skinlibrary.resource;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

/**
 * Looks up the drawables that the configuration names by entry name, in the app's resources.
 */
public class ResourcesHelper {

    /** Prepares the resources the skin draws from. */
    public static void loadResource(Context context) {
        // Creates the ResourcesProvider singleton from this context; calls made after the
        // singleton exists do nothing more.
        ResourcesProvider.getInstance(context);
    }

    public static Drawable getDrawableByResEntry(Context context, String type, String entryName) {
        if (TextUtils.isEmpty(entryName)) {
            return null;
        }
        int id = ResourcesProvider.getInstance(context).getResources().getIdentifier(entryName, type, context.getPackageName());
        // getIdentifier returns 0 for an unknown name, and that case gives null instead of
        // reaching getDrawable.
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }

    public static Drawable getMipmapDrawableByEntryName(Context context, String entryName) {
        return getDrawableByResEntry(context, "mipmap", entryName);
    }

    public static Drawable getSkinDrawableByAppResId(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }
}
