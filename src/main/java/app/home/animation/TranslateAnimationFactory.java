/*
 * Builds a horizontal slide: the view starts one parent width to its left and ends at its own
 * position, with no vertical movement.
 */
package app.home.animation;

import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

/**
 * @Description: 位移动画类
 */
public class TranslateAnimationFactory {

    public static TranslateAnimation animation;
    /**
     * Duration in milliseconds, read each time createAnimation runs, so changing it affects only
     * animations built afterwards.
     */
    public static long duration = 600;

    public static Animation createAnimation(Interpolator interpolator) {
        // 从左侧滑入
        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
        );
        // Keeps the view at its end position after the animation finishes.
        animation.setFillAfter(true);
        animation.setDuration(duration);
        if (interpolator != null) {
            animation.setInterpolator(interpolator);
        }
        return animation;
    }

}
