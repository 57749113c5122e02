// Stand-in for the Tencent GDT ad SDK: an empty banner; loadAD reports that no ad came.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.NoAdHandler;

public class BannerView extends FrameLayout {

    private AbstractBannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String positionId) {
        super(activity);
    }

    public void setRefresh(int seconds) { }
    public void setShowClose(boolean show) { }
    public void setADListener(AbstractBannerADListener listener) { this.listener = listener; }

    /**
     * This stub always reports no ad, on the main thread, whereas GDT requests one.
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

    public void destroy() { }
}
