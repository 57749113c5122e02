/*
 * Declares the ad platform operations that AdManager forwards to, with AdLoader as the
 * implementation it uses. They cover loading native express ads, banners, splash ads and
 * interstitials, checking for and destroying native express ads in a container, and destroying a
 * banner view.
 */
package lib.ui.ad.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ad.platform.AdEventListener;
import ad.platform.AdPreloadListener;
import ad.platform.AdViewListener;

/**
 * Loads and shows the ad platform's ads: native express ads, banners, splash and interstitials.
 */
public interface AdService {

    void loadNativeExpressAd(Context context, String positionId, AdPreloadListener listener);

    void loadBanner(Activity activity, ViewGroup container, int adType, String appId, String positionId, int adRefreshFrequency, AdEventListener eventListener);

    void destroyBanner(View view);

    void destroyNativeAd(ViewGroup view);

    boolean isNativeExpressAd(ViewGroup view);

    void loadSplashAd(Activity activity, ViewGroup container, View skipContainer, String appId, String positionId, AdViewListener adListener, int fetchDelay);

    /**
     * Unlike loadSplashAd, takes no container; AdManager.showGdtSplash reaches it.
     */
    void loadInterstitialAd(Activity activity, int adType, String appId, String positionId, AdEventListener listener);
}
