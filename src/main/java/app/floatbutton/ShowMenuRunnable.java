/*
 * Runs 100ms after the menu expands. Fades the listener's mask in over 50ms and makes it visible,
 * clickable and enabled, so tapping it collapses the menu.
 */
package app.floatbutton;

import android.view.View;

public class ShowMenuRunnable implements Runnable {
    public final FloatMenuListener ml;

    public ShowMenuRunnable(FloatMenuListener menuListener) {
        ml = menuListener;
    }

    @Override
    public void run() {
        ml.view.startAnimation(FadeScaleAnimations.createFadeIn(ml.context, 50));
        ml.view.setVisibility(View.VISIBLE);
        ml.view.setClickable(true);
        ml.view.setEnabled(true);
    }
}
