/*
 * Retry handler that FeedLoadCallback.onSuc installs when the second response carries a nonzero
 * ret on page one; a click shows loading on the shared loading view and reloads the activity's
 * current page.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import android.view.View;

public class SucErrorRetryListener implements View.OnClickListener {
    public final FeedLoadCallback feedLoadCallback;

    /**
     * Instantiates a new Suc error retry listener.
     *
     * @param feedLoadCallback the feed load callback
     */
    public SucErrorRetryListener (FeedLoadCallback feedLoadCallback) {
        this.feedLoadCallback = feedLoadCallback;
    }

    @Override
    public void onClick(View v) {
        PaiMyTopicActivity.getLoadFailView(feedLoadCallback.pageLoadCallback.activity).showLoadingWithTitle(true);
        PaiMyTopicActivity.requestPage(feedLoadCallback.pageLoadCallback.activity,PaiMyTopicActivity.getPage(feedLoadCallback.pageLoadCallback.activity));
    }
}
