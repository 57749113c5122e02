/*
 * Scroll listener that checks for loading more after each scroll towards the end and again when
 * scrolling stops. The check reads isEnabled and canScrollForward from the callback, finds the
 * last visible item position, and calls reset once that position is within getState() items of the
 * end.
 */
package net.duohuo.magapp.binyangba.wedgit.PreLoader;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.home.state.PageStateCallback;

/**
 * Asks for the next page when the list is scrolled to within {@link PageStateCallback#getState()}
 * rows of its end, while more pages exist ({@code isEnabled}) and no request is running
 * ({@code canScrollForward} false).
 */
public class RecyclerViewMoreLoader extends RecyclerView.OnScrollListener {

    private final PageStateCallback callback;

    public RecyclerViewMoreLoader(PageStateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0 || dx > 0) {
            // Scrolls back towards the start never trigger a check.
            checkLoadMore(recyclerView);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Catches lists that come to rest near the end, such as after a fling.
            checkLoadMore(recyclerView);
        }
    }

    private void checkLoadMore(RecyclerView recyclerView) {
        if (!callback.isEnabled() || callback.canScrollForward()) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int last = -1;
        // GridLayoutManager extends LinearLayoutManager, so grids take this branch; other managers
        // leave last at -1 and never trigger.
        if (layoutManager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Staggered grids give one last position per span; the largest one is used.
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
        }
        // Example: 50 items and getState() 5 trigger from position 44 on. An empty list gives -1
        // and nothing happens. reset fires on every qualifying event until isEnabled or
        // canScrollForward changes.
        if (last >= 0 && last >= layoutManager.getItemCount() - 1 - callback.getState()) {
            callback.reset();
        }
    }
}
