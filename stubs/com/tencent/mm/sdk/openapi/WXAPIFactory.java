// Stand-in for the old WeChat SDK: makes the (idle) WeChat API object.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() { };
    }

    /**
     * This stub declares no methods, unlike WeChat's IWXAPI.
     */
    public interface IWXAPI {
    }
}
