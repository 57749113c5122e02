/*
 * Retry handler that PageLoadCallback.onFail installs when the first request fails on page one; a
 * click shows loading on the shared loading view and reloads the activity's current page, starting
 * again from the first request.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import android.view.View;

public class LoadFailRetryListener implements View.OnClickListener {
    public final PageLoadCallback pageLoadCallback;

    /**
     * Instantiates a new Load fail retry listener.
     *
     * @param pageLoadCallback the page load callback
     */
    public LoadFailRetryListener (PageLoadCallback pageLoadCallback) {
        this.pageLoadCallback = pageLoadCallback;
    }

    @Override
    public void onClick(View v) {
        PaiMyTopicActivity.getLoadClickView(pageLoadCallback.activity).showLoadingWithTitle(true);
        PaiMyTopicActivity.requestPage(pageLoadCallback.activity,PaiMyTopicActivity.getPage(pageLoadCallback.activity));
    }
}
