// Stand-in for the Didi open SDK: a(context, appKey, secret) registers; a(context, params) would open the ride page, which is not available here.
package com.sdu.didi.openapi;

import android.content.Context;

import java.util.HashMap;

public class DIOpenSDK {

    private static boolean registered;

    public static void a(Context context, String appKey, String secret) {
        registered = true;
    }

    public static boolean a(Context context, HashMap<String, String> params) {
        return false;
    }
}
