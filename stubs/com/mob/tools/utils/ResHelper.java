// Stand-in for MobSDK: looks resources up by name in the app's package (0 if absent).
package com.mob.tools.utils;

import android.content.Context;

public class ResHelper {

    public static int getIdRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getStyleRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }
}
