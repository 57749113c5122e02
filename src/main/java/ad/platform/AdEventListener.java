/*
 * Callback contract with two no-argument notifications that return nothing.
 */
package ad.platform;

/**
 * Told of a banner's or an interstitial's events: onShow when the ad is clicked, onClose when it
 * is closed.
 */
public interface AdEventListener {

    void onShow();

    void onClose();
}
