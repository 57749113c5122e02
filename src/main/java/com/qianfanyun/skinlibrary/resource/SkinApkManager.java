/*
 * Builds the fixed path of the skin package under the app's private files directory and deletes
 * that file when it is present; both methods are static and keep no state.
 */
package com.qianfanyun.skinlibrary.resource;

import android.content.Context;

import java.io.File;

/**
 * Where a downloaded skin package would be kept. The app draws with its own resources, so a
 * package there is only stored and deleted, never loaded.
 */
public class SkinApkManager {

    public static String getApkPath(Context context) {
        return new File(context.getFilesDir(), "skin/skin.apk").getAbsolutePath();
    }

    public static void deleteApk(Context context) {
        File apk = new File(getApkPath(context));
        // Checking first makes a call with no package stored do nothing.
        if (apk.exists()) {
            apk.delete();
        }
    }
}
