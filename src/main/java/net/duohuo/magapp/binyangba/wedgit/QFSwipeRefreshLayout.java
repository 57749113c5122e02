/*
 * SwipeRefreshLayout that stops intercepting a gesture once it moves sideways farther than the
 * touch slop and farther than it moves vertically, so horizontally scrolling children keep the
 * touch. The flag resets on each down, up and cancel. During a move the base class is consulted
 * only while the finger is below its down point.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class QFSwipeRefreshLayout extends SwipeRefreshLayout {
    private final int touchSlop;
    private float downY;
    private float downX;
    private boolean horizontalDragging;

    public QFSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downX = ev.getX();
                horizontalDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (horizontalDragging) return false;
                final float upY = ev.getY();
                final float dx = Math.abs(ev.getX() - downX);
                final float dy = Math.abs(upY - downY);
                if (dx > touchSlop && dx > dy) {
                    horizontalDragging = true;
                    return false;
                }
                // Only a downward drag reaches SwipeRefreshLayout's own check; an upward or level
                // drag returns false.
                if (downY < upY) {

                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                horizontalDragging = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
