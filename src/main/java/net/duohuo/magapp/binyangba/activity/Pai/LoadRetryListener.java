/*
 * Retry handler that PageLoadCallback.onOtherRet installs when the first response reaches
 * onOtherRet on page one; a click shows loading on the shared loading view and reloads the
 * activity's current page.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import android.view.View;

public class LoadRetryListener implements View.OnClickListener {
    public final PageLoadCallback pageLoadCallback;

    /**
     * Instantiates a new Load retry listener.
     *
     * @param pageLoadCallback the page load callback
     */
    public LoadRetryListener (PageLoadCallback pageLoadCallback) {
        this.pageLoadCallback = pageLoadCallback;
    }

    @Override
    public void onClick(View v) {
        PaiMyTopicActivity.getLoadRetryView(pageLoadCallback.activity).showLoadingWithTitle(true);
        PaiMyTopicActivity.requestPage(pageLoadCallback.activity,PaiMyTopicActivity.getPage(pageLoadCallback.activity));
    }
}
