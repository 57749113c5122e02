/*
 * Takes every touch for itself: onInterceptTouchEvent keeps all events from its children and
 * onTouchEvent consumes them. The first ACTION_UP marks the overlay dismissed and calls onDismiss.
 * Later gestures are still swallowed but report nothing.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Overlay that shows a gesture hint over the video; the first gesture on it (a swipe or a tap)
 * dismisses it and tells the OnDismissListener.
 */
public class HintGestureDetectLayout extends FrameLayout {
    private OnDismissListener onDismissListener;
    /**
     * Ensures onDismiss is called at most once.
     */
    private boolean dismissed;

    public HintGestureDetectLayout(Context context) {
        super(context);
    }

    public HintGestureDetectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Always true, so a tap that lands on a child still counts as the dismissing gesture.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !dismissed) {
            dismissed = true;
            if (onDismissListener != null) {
                onDismissListener.onDismiss();
            }
        }
        // True even after dismissal, so touches never reach views behind the overlay while it is
        // present.
        return true;
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
