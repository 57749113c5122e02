/*
 * Gives the app one shared entry to the ad platform. getInstance lazily builds the single
 * AdManager around an AdLoader as its AdService. Every method passes its arguments unchanged to
 * one AdService call, so all loading, showing and cleanup logic lives in that service. The public
 * names differ from the calls they make: showAd loads a splash ad, preloadAd a native express ad
 * and showGdtSplash an interstitial. hasAd checks for a native express ad, clearAd destroys one,
 * and releaseView destroys a banner.
 */
package lib.ad.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ad.platform.AdEventListener;
import ad.platform.AdLoader;
import ad.platform.AdPreloadListener;
import ad.platform.AdViewListener;
import lib.ui.ad.api.AdService;

/**
 * The one entry to the ad platform: hands each request to the platform's AdService.
 */
public class AdManager {

    /**
     * Made on the first getInstance call and kept for the life of the process.
     */
    private static AdManager instance;

    /**
     * Fixed at construction; because the constructor is private, only getInstance chooses the
     * implementation.
     */
    private final AdService service;

    private AdManager(AdService service) {
        this.service = service;
    }

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager(new AdLoader());
        }
        return instance;
    }

    public void showGdtBanner(Activity activity, ViewGroup container, int adType, String appId, String positionId,
                              int refreshInterval, AdEventListener listener) {
        service.loadBanner(activity, container, adType, appId, positionId, refreshInterval, listener);
    }

    public void showAd(Activity activity, ViewGroup container, View skipView, String appId, String positionId,
                       AdViewListener listener, int fetchDelay) {
        service.loadSplashAd(activity, container, skipView, appId, positionId, listener, fetchDelay);
    }

    public void preloadAd(Context context, String positionId, AdPreloadListener listener) {
        service.loadNativeExpressAd(context, positionId, listener);
    }

    public boolean hasAd(ViewGroup container) {
        return service.isNativeExpressAd(container);
    }

    public void clearAd(ViewGroup container) {
        service.destroyNativeAd(container);
    }

    public void releaseView(View view) {
        service.destroyBanner(view);
    }

    public void showGdtSplash(Activity activity, int adType, String appId, String positionId, AdEventListener listener) {
        service.loadInterstitialAd(activity, adType, appId, positionId, listener);
    }
}
