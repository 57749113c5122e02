/*
 * Handles clicks on the failure view shown for page 1 after an error return other than 404 or
 * 1211. Each click re-requests page 1 with the tag id read from the activity.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import android.view.View;

public class PaiTagErrorRetryListener implements View.OnClickListener {
    public final PaiTagDataCallback callback;

    public PaiTagErrorRetryListener(PaiTagDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.tagActivity.getHeardViewPageTabData(1, PaiTagActivity.getTagId(callback.tagActivity));
    }
}
