// Stand-in for the Tencent GDT ad SDK: loadAD reports that no ad came; nothing is shown.
package com.qq.e.ads.interstitial;

import android.app.Activity;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.NoAdHandler;

public class InterstitialAD {

    private AbstractInterstitialADListener listener;

    public InterstitialAD(Activity activity, String appId, String positionId) {
    }

    public void setADListener(AbstractInterstitialADListener listener) { this.listener = listener; }

    /**
     * Every load reports no ad here, whereas GDT requests one.
     */
    public void loadAD() {
        NoAdHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAD(AdError.noAd());
                }
            }
        });
    }

    public void show() { }
}
