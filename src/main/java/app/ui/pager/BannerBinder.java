/*
 * Generic in T, so one pager can bind any item type page by page.
 */
package app.ui.pager;

import android.view.View;

/** Fills one banner page's view with its item. */
public interface BannerBinder<T> {
    void bind(View view, T item, int position);
}
