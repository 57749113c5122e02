// Stand-in for the Tencent GDT ad SDK: interstitial events.
package com.qq.e.ads.interstitial;

import com.qq.e.comm.util.AdError;

public abstract class AbstractInterstitialADListener {
    public abstract void onNoAD(AdError error);
    public abstract void onADReceive();
    public void onADExposure() { }
    public void onADClicked() { }
    public void onADLeftApplication() { }
    public void onADOpened() { }
    public void onADClosed() { }
}
