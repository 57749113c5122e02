/*
 * Retry handler that FeedLoadCallback installs when page one comes back with no rows in either
 * group. A click puts the activity's shared loading view back into its loading state and requests
 * the activity's current page again, which restarts both requests.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import android.view.View;

public class EmptyClickListener implements View.OnClickListener {
    public final FeedLoadCallback feedLoadCallback;

    /**
     * Instantiates a new Empty click listener.
     *
     * @param feedLoadCallback the feed load callback
     */
    public EmptyClickListener (FeedLoadCallback feedLoadCallback) {
        this.feedLoadCallback = feedLoadCallback;
    }

    @Override
    public void onClick(View v) {
        PaiMyTopicActivity.getFooterLoadingView(feedLoadCallback.pageLoadCallback.activity).showLoadingWithTitle(true);
        PaiMyTopicActivity.requestPage(feedLoadCallback.pageLoadCallback.activity,PaiMyTopicActivity.getPage(feedLoadCallback.pageLoadCallback.activity));
    }
}
