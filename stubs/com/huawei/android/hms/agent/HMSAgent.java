// Stand-in for Huawei HMS push (HMSAgent): there are no HMS services here; connect and getToken answer that.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

public class HMSAgent {

    /** The answer of every call: HMS is not available on this device. */
    public static final int RESULT_NO_HMS = -1005;

    public static boolean init(Application application) {
        return true;
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        handler.onConnect(RESULT_NO_HMS);
    }

    public static class Push {
        public static void getToken(GetTokenHandler handler) {
            handler.onResult(RESULT_NO_HMS);
        }
    }
}
