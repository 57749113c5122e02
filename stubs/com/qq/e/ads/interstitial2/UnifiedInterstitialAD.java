// Stand-in for the Tencent GDT ad SDK: loadAD reports that no ad came; nothing is shown.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.NoAdHandler;

public class UnifiedInterstitialAD {

    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String appId, String positionId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    /**
     * Every load reports no ad here, whereas GDT requests one.
     */
    public void loadAD() {
        NoAdHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(AdError.noAd());
            }
        });
    }

    public void show() { }
}
