// Stand-in for the Tencent GDT ad SDK: splash ad events.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onNoAD(AdError error);
    void onADPresent();
    void onADExposure();
    void onADTick(long millisUntilFinished);
    void onADClicked();
    void onADDismissed();
}
