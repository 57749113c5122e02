/*
 * Scrolls a vertical LinearLayout's first child, the header, out of view before the content below
 * it moves. onMeasure makes the layout taller than its parent by maxY, the header height less
 * toolbarHeight. dispatchTouchEvent checks every move: once a drag is vertical and takesScroll
 * allows it, the layout scrolls itself and cancels the children's gesture. When it can take no
 * more, it sends the children a fresh down so they pick the drag up. scrollTo keeps the offset in
 * 0..maxY and reports it.
 */
package net.duohuo.magapp.binyangba.myscrolllayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import app.base.common.core.scroll.ScrollHelper;

/**
 * A header above a pager: dragging up first scrolls the header away (up to its height less the
 * toolbar height), then the list of the current page; dragging down scrolls the list back to its
 * top, then brings the header back. The current page's list is set on {@link #getHelper()}.
 */
public class ScrollableLayout extends LinearLayout {

    public interface OnScrollListener {
        /** @param y the header's scroll, 0 .. maxY */
        void onScroll(int y, int maxY);
    }

    /**
     * Asked on downward drags, so the header only comes back once the current list reports it is
     * at its top.
     */
    private final ScrollHelper helper = new ScrollHelper();
    private final int touchSlop;
    private OnScrollListener onScrollListener;
    private int toolbarHeight;
    private int maxY;
    private float downX;
    private float downY;
    private float lastY;
    /**
     * verticalDrag turns true once a move passes the touch slop and is more vertical than
     * horizontal. moved means the layout is taking the drag and the children have been cancelled.
     */
    private boolean verticalDrag;
    private boolean moved;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollHelper getHelper() {
        return helper;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    /** The height the header leaves showing when scrolled away, under a toolbar. */
    public void setToolbarHeight(int toolbarHeight) {
        this.toolbarHeight = toolbarHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View header = getChildAt(0);
        if (header == null) {
            return;
        }
        // Measures a second time at the parent's height plus maxY. For example, a 600 px parent, a
        // 300 px header and a 100 px toolbar give maxY 200 and an 800 px layout; scrolled by 200,
        // its lower 600 px fill the view.
        maxY = Math.max(0, header.getMeasuredHeight() - toolbarHeight);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                verticalDrag = false;
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!verticalDrag && Math.abs(ev.getY() - downY) > touchSlop
                        && Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX)) {
                    verticalDrag = true;
                }
                // dy is positive when the finger moves up. lastY is updated on every move, even
                // before the drag counts as vertical, so the first scrolled step is only the
                // latest movement.
                int dy = (int) (lastY - ev.getY());
                lastY = ev.getY();
                if (verticalDrag && takesScroll(dy)) {
                    scrollBy(0, dy);
                    if (!moved) {
                        moved = true;
                        // On the first scrolled move the children get a cancel, so a pressed item
                        // or the list does not also act on this gesture.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    return true;
                }
                if (moved) {
                    // the finger left the header's range: the page takes the touch again
                    moved = false;
                    // A synthetic down at the current point starts a new gesture in the children,
                    // and the current move then reaches them too through the call below.
                    MotionEvent down = MotionEvent.obtain(ev);
                    down.setAction(MotionEvent.ACTION_DOWN);
                    super.dispatchTouchEvent(down);
                    down.recycle();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean takesScroll(int dy) {
        if (dy > 0) {
            // Upward drags are taken until the header is fully hidden. For example, at scroll 150
            // with maxY 200, dy 80 is taken, and scrollTo stops it at 200.
            return getScrollY() < maxY;
        }
        return dy < 0 && getScrollY() > 0 && helper.isTop();
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamping here also covers scrollBy, which goes through scrollTo. The listener is not
        // called when the header cannot move at all, that is when maxY is 0.
        int target = Math.max(0, Math.min(maxY, y));
        super.scrollTo(x, target);
        if (onScrollListener != null && maxY > 0) {
            onScrollListener.onScroll(target, maxY);
        }
    }
}
