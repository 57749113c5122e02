// Stand-in for Huawei HMS push (HMSAgent): the outcome of a token request.
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {
    void onResult(int rtnCode);
}
