/*
 * Lets a full-screen view be pulled downward and away. onInterceptTouchEvent records the raw down
 * point and claims the gesture once the finger moves mostly downward past the touch slop; from
 * then on onTouchEvent moves and shrinks the content with the finger. On release or cancel, the
 * downward distance decides the outcome: flyOut animates into the target rectangle (or fades out
 * when there is none) and calls onArriveTarget when it ends, while a short release springs back
 * and calls onLeaveTarget at once. The target setters only store numbers, so applyTarget must run
 * after them for the target to count.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Full-screen layout that can be dragged down to leave: the content follows the finger and
 * shrinks; released far enough down it flies into the target rectangle (where the screen was
 * opened from, set with setTarget* and applyTarget) and the listener hears onArriveTarget, else
 * it springs back and the listener hears onLeaveTarget.
 */
public class DragOutLayout extends FrameLayout {
    /**
     * Target rectangle in screen pixels, compared in flyOut with the view's own
     * getLocationOnScreen.
     */
    private int targetX, targetY, targetWidth, targetHeight;
    private boolean hasTarget;
    private ArriveTargetListener listener;
    /**
     * Scaled system distance below which a finger movement is not treated as a drag.
     */
    private final int touchSlop;
    /**
     * Raw screen coordinates, which do not move when this view translates itself during the drag,
     * so dx and dy stay relative to the finger's real start.
     */
    private float downX, downY;
    /**
     * Set only when onInterceptTouchEvent accepts a drag and cleared on up or cancel; while false,
     * onTouchEvent does nothing with moves.
     */
    private boolean dragging;

    public DragOutLayout(Context context) {
        this(context, null);
    }

    public DragOutLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setTargetX(int targetX) {
        this.targetX = targetX;
    }

    public void setTargetY(int targetY) {
        this.targetY = targetY;
    }

    public void setTargetWidth(int targetWidth) {
        this.targetWidth = targetWidth;
    }

    public void setTargetHeight(int targetHeight) {
        this.targetHeight = targetHeight;
    }

    /** Takes the target rectangle set above; without one a drag out just fades the screen. */
    public void applyTarget() {
        // Both sides must be positive; a zero width or height (as when the setters never ran)
        // leaves hasTarget false, and flyOut then fades instead.
        hasTarget = targetWidth > 0 && targetHeight > 0;
    }

    public void setOnArriveTargetListener(ArriveTargetListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - downY;
                float dx = ev.getRawX() - downX;
                // The move must pass the slop downward and be more than twice the sideways move,
                // so horizontal swipes stay with the children; with dy 30 and dx 14, 30 > 28
                // starts a drag, while dx 16 does not.
                if (dy > touchSlop && dy > Math.abs(dx) * 2) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            // Claiming ACTION_DOWN keeps this view receiving the gesture when no child takes it;
            // other events are ignored until a drag has been claimed.
            return event.getActionMasked() == MotionEvent.ACTION_DOWN;
        }
        float dx = event.getRawX() - downX;
        // Upward motion clamps to 0, so the content never goes above where it started.
        float dy = Math.max(0, event.getRawY() - downY);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Scale falls linearly with the drag down to a floor of 0.4: on a 2000 px view, a
                // 500 px drag gives 0.75 and anything past 1200 px gives 0.4; Math.max(1, ...)
                // keeps an unmeasured height from dividing by zero.
                float scale = Math.max(0.4f, 1f - dy / Math.max(1, getHeight()));
                setPivotX(getWidth() / 2f);
                setPivotY(getHeight() / 2f);
                setScaleX(scale);
                setScaleY(scale);
                setTranslationX(dx);
                setTranslationY(dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // A release past one sixth of the height leaves (more than about 333 px on a 2000
                // px view); otherwise the listener hears onLeaveTarget right away, not when the
                // spring-back ends.
                if (dy > getHeight() / 6f) {
                    flyOut();
                } else {
                    // setListener(null) clears an end listener an earlier flyOut may have left on
                    // this view's shared animator, so springing back cannot fire onArriveTarget.
                    animate().scaleX(1f).scaleY(1f).translationX(0).translationY(0).setDuration(200).setListener(null).start();
                    if (listener != null) {
                        listener.onLeaveTarget();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void flyOut() {
        // Both exit branches use this listener, so onArriveTarget comes only after the exit
        // animation has finished.
        AnimatorListenerAdapter end = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onArriveTarget();
                }
            }
        };
        if (hasTarget && getWidth() > 0 && getHeight() > 0) {
            // Pivot at the top-left, so the scaled view's corner lands exactly where the
            // translation puts it.
            setPivotX(0);
            setPivotY(0);
            // The smaller ratio makes the whole view fit inside the target: a 1080x1920 view going
            // into a 270x270 rectangle gives min(0.25, 0.14), about 0.14.
            float scale = Math.min(targetWidth / (float) getWidth(), targetHeight / (float) getHeight());
            int[] location = new int[2];
            getLocationOnScreen(location);
            // The on-screen location already includes the current drag translation; adding that
            // back gives the translation that moves the corner onto (targetX, targetY).
            animate().scaleX(scale).scaleY(scale)
                    .translationX(targetX - location[0] + getTranslationX())
                    .translationY(targetY - location[1] + getTranslationY())
                    .setDuration(250).setListener(end).start();
        } else {
            // With no target, or before the view is measured, the view only fades out over 200 ms.
            animate().alpha(0f).setDuration(200).setListener(end).start();
        }
    }

    public interface ArriveTargetListener {
        void onArriveTarget();

        void onLeaveTarget();
    }
}
