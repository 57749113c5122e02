/*
 * Decides at startup whether to use the HMS push channel and opens it later. init returns at once
 * when EMClient reports FCM available. Otherwise it probes a value through reflection and, only if
 * that value is non-empty, sets hmsInitialized and initializes HMSAgent. connect does nothing
 * unless that succeeded, so init must run first.
 */
package app.push;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.hyphenate.chat.EMClient;

import app.util.Logger;

public class HmsPushManager {
    public boolean hmsInitialized = false;

    public static HmsPushManager getInstance() {
        if (instance == null) {
            instance = new HmsPushManager();
        }
        return instance;
    }

    public static HmsPushManager instance;

    public void init(Application application) {
        // 如果FCM服务可用那么就不初始化HMS
        if (EMClient.getInstance().isFCMAvailable()) {
            return;
        }

        // Any exception from the reflective lookup or call is caught and logged, leaving
        // hmsInitialized false so connect does nothing.
        try {
            Class<?> lookupClass = Class.forName("");
            if (lookupClass != null) {
                Class<?> targetClass = Class.forName("");
                String result = (String) targetClass
                        .getDeclaredMethod("get", String.class)
                        .invoke(targetClass, "");
                if (!TextUtils.isEmpty(result)) {
                    Logger.log("", "");
                    // 华为推送
                    hmsInitialized = true;
                    HMSAgent.init(application);
                } else {
                    Logger.log("", "");
                }
            } else {
                Logger.log("", "");
            }
        } catch (Exception e) {
            Logger.log("", "");
        }
    }

    public void connect(Activity activity) {
        if (hmsInitialized) {
            // 建立华为推送通道
            HMSAgent.connect(activity, new ConnectHandler() {
                @Override
                public void onConnect(int rst) {
                    Logger.log("", "" + rst);
                    // Result code 0 counts as connected; only then is a push token requested, and
                    // its result code is only logged.
                    if (rst == 0) {
                        HMSAgent.Push.getToken(new GetTokenHandler() {
                            @Override
                            public void onResult(int rtnCode) {
                                Logger.log("", "" + rtnCode);
                            }
                        });
                    }
                }
            });
        }
    }
}
