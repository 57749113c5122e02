/*
 * Base type whose onWxResponse receives a BaseResp and does nothing unless overridden.
 */
package app.event;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class WxResponseListener {
    public void onWxResponse(BaseResp response) {
    }
}
