/*
 * Retry handler that FeedLoadCallback.onFail installs when the second request fails on page one. A
 * click shows loading on the activity's shared loading view and requests the activity's current
 * page again, so both requests run anew.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import android.view.View;

public class FailRetryListener implements View.OnClickListener {
    public final FeedLoadCallback feedLoadCallback;

    /**
     * Instantiates a new Fail retry listener.
     *
     * @param feedLoadCallback the feed load callback
     */
    public FailRetryListener (FeedLoadCallback feedLoadCallback) {
        this.feedLoadCallback = feedLoadCallback;
    }

    @Override
    public void onClick(View v) {
        PaiMyTopicActivity.getEmptyRetryView(feedLoadCallback.pageLoadCallback.activity).showLoadingWithTitle(true);
        PaiMyTopicActivity.requestPage(feedLoadCallback.pageLoadCallback.activity,PaiMyTopicActivity.getPage(feedLoadCallback.pageLoadCallback.activity));
    }
}
