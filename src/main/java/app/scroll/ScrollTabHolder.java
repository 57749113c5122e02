/*
 * A single callback taking the four arguments of AbsListView's onScroll plus the index of the page
 * whose list scrolled.
 */
package app.scroll;

import android.widget.AbsListView;

/** Told when the list of a tab page scrolls, so a shared header can follow it. */
public interface ScrollTabHolder {
    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition);
}
