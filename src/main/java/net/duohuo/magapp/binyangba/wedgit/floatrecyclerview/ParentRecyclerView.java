/*
 * Routes one vertical drag between this list and the ChildRecyclerView in its last adapter row.
 * Unless head-less mode is set, it intercepts a drag past the touch slop, sends each move's
 * distance through scrollContent to whichever list can take it, and on release gives the velocity
 * to the parent or the child. A parent fling leaves half its forward speed in pendingChildFling,
 * which the scroll listener hands to the child once the parent can scroll no further. A new down
 * clears that and stops both lists.
 */
package net.duohuo.magapp.binyangba.wedgit.floatrecyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list whose last row holds tabs of {@link ChildRecyclerView}s. Dragging up scrolls
 * this list until its end, then the shown child; dragging down scrolls the child back to its top,
 * then this list. A fling that reaches this list's end goes on in the child. With no head above
 * the tabs ({@link #setHeadIsNull(boolean)}) the child takes its touches itself.
 */
public class ParentRecyclerView extends RecyclerView {

    private boolean headIsNull;
    private float lastY;
    private boolean dragging;
    private VelocityTracker velocityTracker;
    /**
     * Forward speed in pixels per second still owed to the child; 0 means none.
     */
    private int pendingChildFling;
    private final int touchSlop;
    private final int maxFlingVelocity;

    public ParentRecyclerView(Context context) {
        this(context, null);
    }

    public ParentRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Runs on every parent scroll step; the first step that finds the end passes the
                // stored speed on and zeroes it, so the child flings only once.
                if (pendingChildFling != 0 && !canScrollVertically(1)) {
                    ChildRecyclerView child = findChild();
                    if (child != null) {
                        child.fling(0, pendingChildFling);
                    }
                    pendingChildFling = 0;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    // A fling that stops before the end leaves nothing owed.
                    pendingChildFling = 0;
                }
            }
        });
    }

    public void initLayoutManager() {
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    public void setHeadIsNull(boolean headIsNull) {
        this.headIsNull = headIsNull;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Only a forward fling (positive, toward the end) is carried on, at half speed: a fling of
        // 4000 leaves 2000 for the child, and a backward fling leaves 0.
        pendingChildFling = velocityY > 0 ? velocityY / 2 : 0;
        return super.fling(velocityX, velocityY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (headIsNull) {
            return super.onInterceptTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getY();
                dragging = false;
                pendingChildFling = 0;
                // Stopping both lists lets a touch catch a running fling.
                stopScroll();
                ChildRecyclerView child = findChild();
                if (child != null) {
                    child.stopScroll();
                }
                // The parent's own down handling still runs so its state is set, yet returning
                // false lets the down reach the children.
                super.onInterceptTouchEvent(e);
                return false;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(e.getY() - lastY) > touchSlop) {
                    dragging = true;
                    // Resetting lastY here makes the first scrolled distance start from where the
                    // drag was taken, not from the down.
                    lastY = e.getY();
                    return true;
                }
                return false;
            default:
                return super.onInterceptTouchEvent(e);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (headIsNull) {
            return super.onTouchEvent(e);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Positive dy means the finger moved up, so the content moves toward the end; for
                // example, lastY 500 and y 470 give dy 30.
                int dy = (int) (lastY - e.getY());
                lastY = e.getY();
                if (!dragging && Math.abs(dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    scrollContent(dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                // Negated so that positive again means toward the end, the sign scrollContent and
                // fling use; an upward flick read as -3000 becomes 3000.
                int velocity = (int) -velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (dragging) {
                    ChildRecyclerView child = findChild();
                    // The child flings when the parent is at its end and the motion is forward, or
                    // when the motion is backward and the child is not yet at its top. Any other
                    // release flings the parent, which may leave half the speed for the child.
                    if (child != null && (!canScrollVertically(1) && velocity > 0
                            || velocity < 0 && child.canScrollVertically(-1))) {
                        child.fling(0, velocity);
                    } else {
                        fling(0, velocity);
                    }
                }
                dragging = false;
                return true;
        }
        // Other actions, such as a second pointer, go to RecyclerView.
        return super.onTouchEvent(e);
    }

    private void scrollContent(int dy) {
        ChildRecyclerView child = findChild();
        // Forward distance fills the parent first, then the child; backward distance scrolls the
        // child back to its top first, then the parent. With no child found, everything goes to
        // the parent.
        if (dy > 0) {
            if (canScrollVertically(1) || child == null) {
                scrollBy(0, dy);
            } else {
                child.scrollBy(0, dy);
            }
        } else if (dy < 0) {
            if (child != null && child.canScrollVertically(-1)) {
                child.scrollBy(0, dy);
            } else {
                scrollBy(0, dy);
            }
        }
    }

    /** The ChildRecyclerView now on screen inside the last row, or null. */
    private ChildRecyclerView findChild() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null || layoutManager.getItemCount() == 0) {
            return null;
        }
        // The last row's view is null when that row is not laid out, as when it is scrolled off
        // screen.
        View last = layoutManager.findViewByPosition(layoutManager.getItemCount() - 1);
        return last == null ? null : findShownChild(last);
    }

    private static ChildRecyclerView findShownChild(View view) {
        // The search stops at the first ChildRecyclerView it meets: a hidden one yields null
        // without its own children being searched, so the tab on screen is the one returned.
        if (view instanceof ChildRecyclerView) {
            return view.isShown() && view.getGlobalVisibleRect(new Rect()) ? (ChildRecyclerView) view : null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ChildRecyclerView found = findShownChild(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
