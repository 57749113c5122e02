/*
 * Retry handler that FeedLoadCallback.onOtherRet installs when the second response reaches
 * onOtherRet on page one; a click shows loading on the shared loading view and restarts the load
 * of the activity's current page.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import android.view.View;

public class OtherRetRetryListener implements View.OnClickListener {
    public final FeedLoadCallback feedLoadCallback;

    /**
     * Instantiates a new Other ret retry listener.
     *
     * @param feedLoadCallback the feed load callback
     */
    public OtherRetRetryListener (FeedLoadCallback feedLoadCallback) {
        this.feedLoadCallback = feedLoadCallback;
    }

    @Override
    public void onClick(View v) {
        PaiMyTopicActivity.getFailRetryView(feedLoadCallback.pageLoadCallback.activity).showLoadingWithTitle(true);
        PaiMyTopicActivity.requestPage(feedLoadCallback.pageLoadCallback.activity,PaiMyTopicActivity.getPage(feedLoadCallback.pageLoadCallback.activity));
    }
}
