/*
 * Bridges a CustomWebview into the AndroidX nested scrolling protocol through a
 * NestedScrollingChildHelper. Every NestedScrollingChild method forwards to the helper, which
 * remembers the parent found at startNestedScroll. onTouchEvent drives the protocol: a down starts
 * a vertical nested scroll, each move goes to the parent first, then to the page, and what is left
 * over goes back to the parent. Any other action ends the nested scroll.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

import com.wangjing.androidwebview.CustomWebview;

/**
 * Web view that takes part in nested scrolling: a vertical drag is first offered to the
 * scrolling parent (a collapsing header, a refresh layout), and what the parent leaves scrolls
 * the page.
 */
public class NestedScrollWebView extends CustomWebview implements NestedScrollingChild {
    private final NestedScrollingChildHelper childHelper;
    /**
     * Output arrays reused on every move; index 1 receives the parent's vertical consumption and
     * this view's vertical shift in the window.
     */
    private final int[] consumed = new int[2];
    private final int[] offset = new int[2];
    /**
     * Touch Y of the previous event, corrected for how far the view itself moved in the window.
     */
    private int lastY;
    /**
     * Total window shift during the current gesture; it is added to every copied event so the page
     * sees coordinates as if the view had not moved.
     */
    private int nestedOffsetY;

    public NestedScrollWebView(Context context) {
        this(context, null);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        childHelper = new NestedScrollingChildHelper(this);
        // Needed after the helper exists; see the null guard in setNestedScrollingEnabled.
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The copy is shifted and handed to the web view, so the caller's event is never modified;
        // it is recycled before returning.
        MotionEvent motion = MotionEvent.obtain(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0;
        }
        motion.offsetLocation(0, nestedOffsetY);
        int y = (int) event.getY();
        boolean result;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                result = super.onTouchEvent(motion);
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up: lastY 500 and y 480 give dy 20.
                int dy = lastY - y;
                if (dispatchNestedPreScroll(0, dy, consumed, offset)) {
                    // If the parent takes 12 of those 20 pixels, only 8 remain for the page.
                    dy -= consumed[1];
                    motion.offsetLocation(0, -offset[1]);
                    nestedOffsetY += offset[1];
                }
                lastY = y - offset[1];
                int oldScrollY = getScrollY();
                result = super.onTouchEvent(motion);
                // The page's own scroll is measured by comparing scrollY before and after the web
                // view handles the event.
                int scrolled = getScrollY() - oldScrollY;
                // Example: 8 pixels remain and the page scrolls 5, so 3 go to the parent as
                // unconsumed, for instance to pull a refresh layout at the top of the page.
                if (dispatchNestedScroll(0, scrolled, 0, dy - scrolled, offset)) {
                    lastY -= offset[1];
                    nestedOffsetY += offset[1];
                }
                break;
            default:
                result = super.onTouchEvent(motion);
                // This branch covers up, cancel and also pointer-down and pointer-up, so a second
                // finger ends the nested scroll too.
                stopNestedScroll();
                break;
        }
        motion.recycle();
        return result;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // A call made while the superclass constructor runs finds the final helper still null; it
        // is ignored, and the constructor enables nested scrolling afterwards.
        if (childHelper != null) {
            childHelper.setNestedScrollingEnabled(enabled);
        }
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
