// Stand-in for Huawei HMS push (HMSAgent): the outcome of connecting.
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int rst);
}
