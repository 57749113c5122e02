/*
 * Callback contract for a native express ad, where the loading view and the finished view arrive
 * in separate calls.
 */
package ad.platform;

import android.view.View;
import android.view.ViewGroup;

/**
 * Told of a native express ad: loaded (the view, still rendering), shown (the drawn view),
 * clicked and closed.
 */
public interface AdPreloadListener {

    void onAdLoaded(ViewGroup adView);

    void onShowView(View adView);

    void onAdClicked();

    void onClose();
}
