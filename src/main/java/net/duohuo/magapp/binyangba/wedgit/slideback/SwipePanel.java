/*
 * Decides at each down whether a gesture starts inside the left or right edge strip. If it does,
 * the panel intercepts the whole gesture, draws that edge's arrow following the drag, and on
 * release compares the drag distance with a third of its width. A long enough drag goes to the
 * listener as a full swipe; a short or cancelled one clears the state through close.
 */
package net.duohuo.magapp.binyangba.wedgit.slideback;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

/**
 * Swipe-back panel laid over a screen's content: a drag from the left or right edge shows the
 * edge's arrow, and a drag past a third of the width reports a full swipe.
 */
public class SwipePanel extends FrameLayout {
    public static final int LEFT = 0;
    public static final int RIGHT = 2;

    private int leftEdgeSize;
    private int rightEdgeSize;
    private Drawable leftDrawable;
    private Drawable rightDrawable;
    private SlideBackListener listener;
    /**
     * -1 means no edge gesture is under way; otherwise it holds LEFT or RIGHT.
     */
    private int direction = -1;
    private float downX;
    /**
     * Horizontal drag distance, taken as an absolute value so both edges grow it the same way.
     */
    private float offset;
    private boolean slideBackEnabled = true;

    /** Told of a full swipe; a listener overrides the one of these callbacks it needs. */
    public abstract static class SlideBackListener {
        /**
         * Each default passes on to the next, so a listener that overrides any one of the three is
         * called for a full swipe.
         */
        public void onFullSwipe(SwipePanel panel, int direction) {
            onSlideBack(panel, direction);
        }

        public void onSlideBack(SwipePanel panel, int direction) {
            onPanelSlide(panel, direction);
        }

        public void onPanelSlide(SwipePanel panel, int direction) {
        }
    }

    public SwipePanel(Context context) {
        super(context);
        // FrameLayout skips onDraw by default, and the arrow is drawn there.
        setWillNotDraw(false);
    }

    public void setLeftEdgeSize(int size) {
        leftEdgeSize = size;
    }

    public void setRightEdgeSize(int size) {
        rightEdgeSize = size;
    }

    public void setLeftDrawable(int resId) {
        leftDrawable = ContextCompat.getDrawable(getContext(), resId);
    }

    public void setRightDrawable(int resId) {
        rightDrawable = ContextCompat.getDrawable(getContext(), resId);
    }

    public void setSlideBackEnabled(boolean enabled) {
        slideBackEnabled = enabled;
    }

    public void setOnFullSwipeListener(SlideBackListener listener) {
        this.listener = listener;
    }

    /** Lays the panel over parent's content. */
    public void attachTo(ViewGroup parent) {
        if (parent != null) {
            parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void close(boolean animate) {
        direction = -1;
        offset = 0;
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!slideBackEnabled) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            // Edge sizes start at 0, so until they are set only a down at x 0 or at the full width
            // counts. A down elsewhere sets -1, and the panel then keeps out of the whole gesture.
            if (downX <= leftEdgeSize) {
                direction = LEFT;
            } else if (downX >= getWidth() - rightEdgeSize) {
                direction = RIGHT;
            } else {
                direction = -1;
            }
        }
        // Intercepting on an edge down hands the whole gesture to onTouchEvent, away from the
        // content beneath.
        return direction != -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (direction == -1) {
            // Touches outside an edge gesture fall through to the views below.
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                offset = Math.abs(ev.getX() - downX);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // On a 900-pixel panel the threshold is 300: a release 320 away from the down is a
                // full swipe, while 250 closes. With no listener, every release closes.
                if (Math.abs(ev.getX() - downX) > getWidth() / 3f && listener != null) {
                    listener.onFullSwipe(this, direction);
                } else {
                    close(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                close(true);
                break;
            default:
                break;
        }
        // Claiming the down and every later event is what makes the moves and the release arrive
        // here.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable d = direction == LEFT ? leftDrawable : direction == RIGHT ? rightDrawable : null;
        if (d == null || offset <= 0) {
            return;
        }
        // 48 pixels is the fallback when the drawable has no width of its own.
        int size = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : 48;
        int top = (getHeight() - size) / 2;
        // The arrow slides in from its edge by the drag distance, at most its full size: with size
        // 48 and offset 20, the left arrow sits at -28, showing 20 pixels.
        int left = direction == LEFT ? (int) Math.min(offset, size) - size : getWidth() - (int) Math.min(offset, size);
        d.setBounds(left, top, left + size, top + size);
        d.draw(canvas);
    }
}
