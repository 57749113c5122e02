/*
 * Holds one mutable reference to the page now on screen, which the owner swaps with
 * setCurrentScrollable whenever the shown page changes. isTop asks that page whether its view can
 * still scroll up.
 */
package app.base.common.core.scroll;

import android.view.View;

/**
 * Knows the list of the page now shown under a ScrollableLayout, so the layout can tell whether
 * that list is scrolled to its top.
 */
public class ScrollHelper {

    /** A page whose scrolling view the layout hands the drag to. */
    public interface ScrollableContainer {
        View getScrollableView();

        /** Whether the page's view can still scroll in direction (negative: up). */
        default boolean canScroll(int direction) {
            View view = getScrollableView();
            // A page with no view counts as unable to scroll, so canScroll returns false for it in
            // either direction.
            return view != null && view.canScrollVertically(direction);
        }
    }

    /**
     * Null until a page is set, and isTop treats null as being at the top.
     */
    public ScrollableContainer currentScrollable;

    public void setCurrentScrollable(ScrollableContainer scrollable) {
        currentScrollable = scrollable;
    }

    /** True when the current page's view is at its top, or there is no view to scroll. */
    public boolean isTop() {
        // Example: a list scrolled down 200px can still scroll up, so canScroll(-1) is true and
        // isTop returns false. The same list at offset 0 gives true.
        return currentScrollable == null || !currentScrollable.canScroll(-1);
    }
}
