/*
 * Handles clicks on the network-failure view for page 1. Each click re-requests page 1 with the
 * tag id captured in the callback, rather than reading it from the activity.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import android.view.View;

public class PaiTagFailRetryListener implements View.OnClickListener {

    public final PaiTagDataCallback callback;

    public PaiTagFailRetryListener(PaiTagDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.tagActivity.getHeardViewPageTabData(1, callback.tagId);
    }
}
