// Stand-in for MobSDK: init is kept; the privacy grant is recorded in this process and acknowledged.
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Boolean granted;

    /**
     * Empty here; MobSDK.init registers the app with this key and secret.
     */
    public static void init(Context context, String appKey, String appSecret) { }

    public static void submitPolicyGrantResult(boolean grant, OperationCallback<Void> callback) {
        granted = grant;
        if (callback != null) {
            callback.onComplete(null);
        }
    }

    public static void submitPermissionGrantResult(boolean grant, String policyId, OperationCallback<Void> callback) {
        submitPolicyGrantResult(grant, callback);
    }

    /** null until a grant result was submitted. */
    public static Boolean isGranted() {
        return granted;
    }
}
