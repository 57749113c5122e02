/*
 * Adapts an ad SDK to the AdService interface, loading native express, banner, splash and
 * interstitial ads and forwarding SDK callbacks to the caller's listeners. Each load method builds
 * an SDK object with an anonymous listener and starts the request, and after that the SDK drives
 * every later step by callback. Banner and interstitial loads use a legacy SDK class when adType
 * is 1 and the unified class for any other value. Only two fields are shared between calls:
 * adSize, created on the first native load and reused after, and interstitialAd, which tracks the
 * latest unified interstitial.
 */
package ad.platform;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import app.util.Logger;
import ad.platform.AdEventListener;
import ad.platform.AdPreloadListener;
import lib.ui.ad.api.AdService;
import ad.platform.AdViewListener;

import java.util.List;

public class AdLoader implements AdService
{
    /**
     * Size for native express ads. It stays null until the first loadNativeExpressAd call sets
     * full width and automatic height, and a size assigned before that call is used as is.
     */
    public ADSize adSize;
    /**
     * Holds the interstitial from the latest non-legacy load. Each listener shows its own ad, and
     * this is cleared when the latest ad closes.
     */
    public UnifiedInterstitialAD interstitialAd;

    public AdLoader()
    {
    }

    @Override
    public void loadNativeExpressAd(Context context, final String positionId, final AdPreloadListener listener)
    {
        if (adSize == null)
        {
            adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT); //宽度设置为全屏
        }

        // The listener drives the flow: onADLoaded starts rendering the first view and hands it to
        // the caller, onRenderSuccess then passes the rendered view for display, and onADClosed
        // notifies the caller before destroying the view.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(context, adSize, positionId, positionId, new NativeExpressAD.NativeExpressADListener()
        {
            @Override
            public void onNoAD(AdError adError)
            {

            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list)
            {
                // A null or empty list is ignored, and with several views only the first is used,
                // which matches the single-ad request made below.
                if (list != null && list.size() > 0)
                {
                    final NativeExpressADView adView = list.get(0);
                    // Rendering starts before the caller receives the view, and the finished view
                    // arrives later through onRenderSuccess.
                    adView.render();

                    String id = String.format("%s", adView.getId());

                    listener.onAdLoaded(adView);
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView)
            {

            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView)
            {
                listener.onShowView((View) adView);
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView)
            {
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView)
            {
                listener.onAdClicked();
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView)
            {
                // The caller is notified first and the view is destroyed afterwards, so after
                // onClose the view must not be shown again.
                listener.onClose();

                nativeExpressADView.destroy();
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView)
            {
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView)
            {
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView)
            {
            }
        });

        nativeExpressAD.setBrowserType(BrowserType.Sys);

        // Video creatives autoplay only on Wi-Fi and start muted.
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                .setAutoPlayMuted(true)
                .build());

        // Requests exactly one ad, which is why onADLoaded reads only index 0.
        nativeExpressAD.loadAD(1);
    }

    @Override
    public void loadBanner(Activity activity, final ViewGroup container, int adType, String appId, String positionId, int adRefreshFrequency, final AdEventListener eventListener)
    {
        // Type 1 selects the legacy BannerView, which also receives the refresh interval and a
        // close button. Any other value selects UnifiedBannerView, which gets neither setting
        // here.
        if (adType == 1)
        {
            final BannerView banner = new BannerView(activity, com.qq.e.ads.banner.ADSize.BANNER, appId, positionId);
            banner.setRefresh(adRefreshFrequency);
            banner.setShowClose(true);
            banner.setADListener(new AbstractBannerADListener()
            {

                @Override
                public void onADReceiv()
                {
                    Logger.log("AD_DEMO", "ONBannerReceive");
                }

                @Override
                public void onNoAD(AdError error)
                {
                    Logger.log("AD_DEMO", String.format("Banner onNoAD，eCode = %d, eMsg = %s", error.getErrorCode(), error.getErrorMsg()));

                    // With no ad to show, the container is emptied so that the banner view added
                    // below does not stay in the layout.
                    container.removeAllViews();
                }

                @Override
                public void onADClosed()
                {
                    super.onADClosed();

                    // The container is cleared before the listener is notified, so the listener
                    // always sees an empty container.
                    container.removeAllViews();
                    eventListener.onClose();
                }

                @Override
                public void onADClicked()
                {
                    super.onADClicked();
                    // Clicks reach the caller as onShow. Receipt of the ad is only logged.
                    eventListener.onShow();
                }
            });

            // Any previous content, including an older banner, is removed so the container holds
            // only this banner. The view is attached before loadAD starts the request.
            container.removeAllViews();
            container.addView(banner);
            banner.loadAD();
        }
        else
        {
            final UnifiedBannerView banner = new UnifiedBannerView(activity, appId, positionId, new UnifiedBannerADListener()
            {
                @Override
                public void onADReceive()
                {
                    Logger.log("AD_DEMO", "ONBannerReceive");
                }

                @Override
                public void onADExposure()
                {

                }

                @Override
                public void onADClosed()
                {
                    container.removeAllViews();
                    eventListener.onClose();
                }

                @Override
                public void onADClicked()
                {
                    eventListener.onShow();
                }

                @Override
                public void onADLeftApplication()
                {

                }

                @Override
                public void onADOpenOverlay()
                {

                }

                @Override
                public void onADCloseOverlay()
                {

                }

                @Override
                public void onNoAD(AdError error)
                {
                    Logger.log("AD_DEMO", String.format("Banner onNoAD，eCode = %d, eMsg = %s", error.getErrorCode(), error.getErrorMsg()));

                    container.removeAllViews();
                }
            });

            // Same order as the legacy branch: clear the container, attach the banner, then load.
            container.removeAllViews();
            container.addView(banner);
            banner.loadAD();
        }
    }

    @Override
    public void destroyBanner(View view)
    {
        // Only legacy BannerView instances are destroyed. Any other view, including a
        // UnifiedBannerView, is left unchanged.
        if (view instanceof BannerView)
        {
            ((BannerView) view).destroy();
        }
    }

    @Override
    public void destroyNativeAd(ViewGroup view)
    {
        // Views that are not NativeExpressADView instances are left unchanged.
        if (view instanceof NativeExpressADView)
        {
            ((NativeExpressADView) view).destroy();
        }
    }

    @Override
    public boolean isNativeExpressAd(ViewGroup view)
    {
        return view instanceof NativeExpressADView;
    }

    @Override
    public void loadSplashAd(final Activity activity, final ViewGroup container, View skipContainer, String appId, String positionId, final AdViewListener adListener, int fetchDelay)
    {
        // The SDK object is not stored. fetchAndShowIn starts the fetch and shows the ad in
        // container, skipContainer is handed to the SDK, and fetchDelay goes to the constructor
        // unchanged.
        new SplashAD(activity, skipContainer, appId, positionId, new SplashADListener()
        {
            @Override
            public void onADClicked()
            {
                adListener.onAdClicked();
            }

            @Override
            public void onADPresent()
            {
                adListener.onADPresent();
            }

            @Override
            public void onADExposure()
            {
            }

            @Override
            public void onADTick(long l)
            {
                adListener.onADTick(l);
            }

            @Override
            public void onADDismissed()
            {
                adListener.onADDismissed();
            }

            @Override
            public void onNoAD(AdError adError)
            {
                // A failed fetch is reported as onAdFinished, so the caller continues as it would
                // after the ad ends. The AdError is dropped.
                adListener.onAdFinished();
            }
        }, fetchDelay).fetchAndShowIn(container);
    }

    @Override
    public void loadInterstitialAd(final Activity activity, int adType, String appId, String positionId, final AdEventListener listener)
    {
        // Type 1 uses the legacy InterstitialAD, which is held only in local variables. Any other
        // value uses UnifiedInterstitialAD, which is also stored in interstitialAd.
        if (adType == 1)
        {
            final InterstitialAD iad = new InterstitialAD(activity, appId, positionId);

            iad.setADListener(new AbstractInterstitialADListener()
            {

                @Override
                public void onADReceive()
                {
                    // The ad is shown as soon as it arrives, so a single load call also displays
                    // it without a separate show step.
                    iad.show();
                }

                @Override
                public void onNoAD(AdError error)
                {
                }

                @Override
                public void onADClicked()
                {
                    super.onADClicked();

                    // The click reaches the caller as onShow. This branch forwards no close event.
                    listener.onShow();
                }

                @Override
                public void onADExposure()
                {
                    super.onADExposure();
                }

                @Override
                public void onADLeftApplication()
                {
                    super.onADLeftApplication();
                }

                @Override
                public void onADOpened()
                {
                    super.onADOpened();
                }
            });

            iad.loadAD();
        }
        else
        {
            // Assigned before loadAD, so onADReceive finds its own ad already set when it calls
            // show.
            final UnifiedInterstitialAD[] current = new UnifiedInterstitialAD[1];
            // A later call overwrites this field before an earlier ad's callbacks may run, which
            // is why the listener reads current[0] and not the field.
            interstitialAd = new UnifiedInterstitialAD(activity, appId, positionId, new UnifiedInterstitialADListener()
            {
                @Override
                public void onADReceive()
                {
                    current[0].show();
                }

                @Override
                public void onADExposure()
                {
                }

                @Override
                public void onADClicked()
                {
                    // The click is reported to the caller as onShow, the only event this listener
                    // forwards.
                    listener.onShow();
                }

                @Override
                public void onADLeftApplication()
                {

                }

                @Override
                public void onADClosed()
                {
                    // The identity check stops an older ad's close from clearing a newer one.
                    // Example: load A, load B, then A closes; interstitialAd is B, not A, so it is
                    // kept.
                    if (interstitialAd == current[0])
                    {
                        interstitialAd = null;
                    }
                }

                @Override
                public void onADOpened()
                {

                }

                @Override
                public void onNoAD(AdError error)
                {
                }
            });

            current[0] = interstitialAd;
            interstitialAd.loadAD();
        }
    }
}
