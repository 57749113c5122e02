/*
 * Builds ready-to-start view animations for a floating button: fades between fully transparent and
 * opaque, and scales between zero and full size. Each call returns a new AnimationSet holding one
 * inner animation, with fill-after on the set so the end state stays drawn. Fade durations come
 * from the caller, scale durations are fixed, and scale callbacks come through the listener passed
 * in.
 */
package app.floatbutton;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

public class FadeScaleAnimations {


    /**
     * A duration of zero or less falls back to 300 ms. Fill-after keeps the view fully opaque once
     * the animation ends.
     */
    public static Animation createFadeIn(Context context, int duration) {

        AnimationSet animationSet = new AnimationSet(context, null);
        animationSet.setFillAfter(true);

        Animation alphaAnimation = new AlphaAnimation(0.00f, 1.00f);
        // Negative values must take the fallback too, because Animation.setDuration throws
        // IllegalArgumentException for a negative duration.
        if (duration > 0) {
            alphaAnimation.setDuration(duration);
        } else {
            alphaAnimation.setDuration(300);
        }
        animationSet.addAnimation(alphaAnimation);

        return animationSet;
    }


    /**
     * Same 300 ms fallback. Fill-after leaves the view drawn at alpha 0, but its visibility
     * property is unchanged.
     */
    public static Animation createFadeOut(Context context, int duration) {

        AnimationSet animationSet = new AnimationSet(context, null);
        animationSet.setFillAfter(true);

        Animation alphaAnimation = new AlphaAnimation(1.00f, 0.00f);
        if (duration > 0) {
            alphaAnimation.setDuration(duration);
        } else {
            alphaAnimation.setDuration(300);
        }
        animationSet.addAnimation(alphaAnimation);

        return animationSet;
    }

    /**
     * Grows from zero to full size about the view's centre in a fixed 300 ms. The listener is on
     * the set, not on the inner animation.
     */
    public static Animation createScaleIn(Context context, Animation.AnimationListener listener) {
        AnimationSet animationSet = new AnimationSet(context, null);
        animationSet.setFillAfter(true);

        Animation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        // The listener reports start and end for the whole set; with one 300 ms child, its end
        // arrives after 300 ms.
        animationSet.setAnimationListener(listener);
        animationSet.addAnimation(scaleAnimation);

        return animationSet;
    }

    /**
     * Reverse of createScaleIn. Fill-after keeps the view drawn at zero size until the animation
     * is cleared.
     */
    public static Animation createScaleOut(Context context, Animation.AnimationListener listener) {
        AnimationSet animationSet = new AnimationSet(context, null);
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(listener);
        Animation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        animationSet.addAnimation(scaleAnimation);

        return animationSet;
    }
}
