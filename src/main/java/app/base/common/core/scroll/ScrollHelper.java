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
    }

    public ScrollableContainer currentScrollable;

    public void setCurrentScrollable(ScrollableContainer scrollable) {
        currentScrollable = scrollable;
    }

    /** True when the current page's view is at its top, or there is no view to scroll. */
    public boolean isTop() {
        View view = currentScrollable == null ? null : currentScrollable.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }
}
