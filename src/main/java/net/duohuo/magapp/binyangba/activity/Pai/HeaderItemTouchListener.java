/*
 * Handles taps on sticky section headers by smooth-scrolling the list to the start of a group;
 * FeedLoadCallback attaches it once, on the first successful load.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import android.view.View;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;

public class HeaderItemTouchListener implements StickyRecyclerHeadersTouchListener.OnHeaderClickListener {
    public final FeedLoadCallback feedLoadCallback;

    /**
     * Instantiates a new Header item touch listener.
     *
     * @param feedLoadCallback the feed load callback
     */
    public HeaderItemTouchListener (FeedLoadCallback feedLoadCallback) {
        this.feedLoadCallback = feedLoadCallback;
    }

    @Override
    public void onHeaderClick(View header, int headerPosition, long headerId) {
        // Id 1 scrolls to the top; any other id scrolls to firstPageSize, e.g. 6 first-group items
        // stored on the first load give position 6.
        if (headerId == 1) {
            feedLoadCallback.pageLoadCallback.activity.recyclerView.smoothScrollToPosition(0);
        } else {
            feedLoadCallback.pageLoadCallback.activity.recyclerView.smoothScrollToPosition(PaiMyTopicActivity.getFirstPageSize(feedLoadCallback.pageLoadCallback.activity));
        }
    }
}
