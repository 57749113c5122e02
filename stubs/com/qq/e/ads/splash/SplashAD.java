// Stand-in for the Tencent GDT ad SDK: fetchAndShowIn reports that no ad came; the container stays empty.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.NoAdHandler;

public class SplashAD {

    private final SplashADListener listener;

    public SplashAD(Activity activity, View skipContainer, String appId, String positionId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    /**
     * This stub always reports no ad and fills nothing, whereas GDT shows a splash.
     */
    public void fetchAndShowIn(ViewGroup container) {
        NoAdHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(AdError.noAd());
            }
        });
    }
}
