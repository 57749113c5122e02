/*
 * Hides a view inside a CoordinatorLayout by animating its translationY to minus its height, and
 * brings it back to 0, following the vertical nested scrolls of its siblings. onStartNestedScroll
 * remembers the view and accepts only vertical scrolls. onNestedPreScroll adds up each step and
 * calls hide or show once the total passes a threshold. from() gives other code the same instance,
 * with its shared child, scrolled and hidden fields, so it can tune thresholds, animation and the
 * channel flag or call show and hide directly.
 */
package net.duohuo.magapp.binyangba.wedgit.behavior;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * Slides a top bar out of sight while the content under it is scrolled down (by more than the
 * max offset) and back in when it is scrolled up (by more than the min offset). Offsets are dp.
 * In a channel the channel's own header moves, so the bar stays.
 */
public class CommonBehavior extends CoordinatorLayout.Behavior<View> {

    private View child;
    private boolean inChannel;
    private int minOffset;
    private int maxOffset;
    private long duration = 300;
    private TimeInterpolator interpolator;
    /**
     * Pixels scrolled so far in the current direction: positive while content scrolls down,
     * negative while it scrolls up. It is reset to 0 on every change of direction and on every
     * show or hide, so each toggle needs a fresh distance.
     */
    private int scrolled;
    private boolean hidden;

    public CommonBehavior() {
    }

    public CommonBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The behavior of the view, attached to it first when it sits in a CoordinatorLayout without one. */
    public static CommonBehavior from(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Stays null when the view is not in a CoordinatorLayout. A detached instance is then
        // returned; it can still animate the view through show and hide but never receives scroll
        // callbacks.
        CommonBehavior behavior = null;
        if (params instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.Behavior<?> current = ((CoordinatorLayout.LayoutParams) params).getBehavior();
            if (current instanceof CommonBehavior) {
                behavior = (CommonBehavior) current;
            } else {
                behavior = new CommonBehavior();
                ((CoordinatorLayout.LayoutParams) params).setBehavior(behavior);
            }
        }
        if (behavior == null) {
            behavior = new CommonBehavior();
        }
        behavior.child = view;
        return behavior;
    }

    public void setInChannel(boolean inChannel) {
        this.inChannel = inChannel;
    }

    public void setMinOffset(int minOffset) {
        this.minOffset = minOffset;
    }

    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void show() {
        hidden = false;
        scrolled = 0;
        animateTo(0);
    }

    public void hide() {
        // show has no such guard, so in a channel the view can still be shown but is never hidden.
        if (inChannel || child == null) {
            return;
        }
        hidden = true;
        scrolled = 0;
        animateTo(-child.getHeight());
    }

    private void animateTo(float translationY) {
        if (child == null) {
            return;
        }
        // Cancelling first makes the new animation start from wherever the previous one stopped,
        // so a quick reversal does not wait for the old one to finish.
        child.animate().cancel();
        child.animate().translationY(translationY).setDuration(duration).setInterpolator(interpolator).start();
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                       @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        this.child = child;
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                  @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // A change of direction restarts the count; a dy of 0 counts as upward here, so it also
        // clears a positive total.
        if ((dy > 0) != (scrolled > 0)) {
            scrolled = 0;
        }
        scrolled += dy;
        float density = child.getResources().getDisplayMetrics().density;
        // Thresholds are in dp and are converted with the screen density. With maxOffset 20 and
        // density 3, the view hides once more than 60 px of downward scroll has built up. consumed
        // is left untouched, so the scrolling view still gets all of dy.
        if (!hidden && scrolled > maxOffset * density) {
            hide();
        } else if (hidden && -scrolled > minOffset * density) {
            show();
        }
    }
}
