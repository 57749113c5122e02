/*
 * Process-wide singleton over the app's resources. The first getInstance call fixes the context,
 * using its application context when it has one, and later contexts are ignored. getResources
 * reads from that stored context on each call.
 */
package com.qianfanyun.skinlibrary.resource;

import android.content.Context;
import android.content.res.Resources;

/**
 * The resources the skin draws from: the app's own.
 */
public class ResourcesProvider {
    private static ResourcesProvider instance;
    private final Context context;

    private ResourcesProvider(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ResourcesProvider getInstance(Context context) {
        if (instance == null) {
            instance = new ResourcesProvider(context);
        }
        return instance;
    }

    public Resources getResources() {
        return context.getResources();
    }
}
