/*
 * Callback contract for a splash ad that reports its count-down as milliseconds left on each tick.
 */
package ad.platform;

/**
 * Told of a splash ad: shown, each tick of its count-down, clicked, dismissed, and finished
 * without an ad.
 */
public interface AdViewListener {

    void onADPresent();

    void onADTick(long millisUntilFinished);

    void onAdClicked();

    void onADDismissed();

    void onAdFinished();
}
