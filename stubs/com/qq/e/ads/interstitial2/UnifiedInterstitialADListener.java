// Stand-in for the Tencent GDT ad SDK: interstitial events.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onNoAD(AdError error);
    void onADReceive();
    void onADExposure();
    void onADOpened();
    void onADClicked();
    void onADLeftApplication();
    void onADClosed();
}
