/*
 * Slides the first child of an activity's content view in from the left, using the animation built
 * by TranslateAnimationFactory, and can finish that activity when the slide ends. The activity and
 * animation from the latest start call are kept in public static fields. Each call replaces the
 * previous values, and getActivity returns the most recent activity until clearActivity sets it to
 * null.
 */
package app.home.animation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;

/**
 * @Description: Activity滑动动画管理类
 */
public abstract class ActivityExitAnimator {

    public static Activity activity;
    public static Animation animation;

    public static Activity getActivity() {
        return activity;
    }

    public static void clearActivity() {
        if (activity != null) {
            activity = null;
        }
    }

    /**
     * With isFinish set, the animation's end finishes the activity passed to this call.
     * Exceptions are printed and ignored, so a missing content view only skips the animation.
     */
    public static void start(Activity act, boolean isFinish, Interpolator interpolator) {

        try {
            activity = act;
            // A new animation is built on every call, and the factory also keeps it in its own
            // static field.
            animation = TranslateAnimationFactory.createAnimation(interpolator);
            if (isFinish) {
                // The listener captures act rather than the static field, so a later start call
                // does not change which activity this animation finishes.
                animation.setAnimationListener(createEndListener(act));
            }
            getContentView(activity).setAnimation(animation);
            getContentView(activity).startAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static {
        new android.animation.Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(android.animation.Animator animation) {

            }

            @Override
            public void onAnimationRepeat(android.animation.Animator animation) {

            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                getActivity().finish();
            }

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {

            }
        };
    }


    /**
     * Builds a listener whose only action is to finish act when the animation ends; start and
     * repeat events are ignored.
     */
    private static Animation.AnimationListener createEndListener(final Activity act) {
        return new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                act.finish();
            }
        };
    }

    public static View getContentView(Activity activity) {
        // Looks up the framework content container and returns its first child, the root of the
        // layout the activity installed. If the container has no children the result is null, and
        // start then fails inside its try block.
        ViewGroup view = (ViewGroup) activity.findViewById(android.R.id.content);
        return view.getChildAt(0);
    }
}
