/*
 * Handles clicks on the empty view shown after a ret-404 response; each click re-requests page 1
 * with the tag id read from the activity.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import android.view.View;

public class PaiTagEmptyRetryListener implements View.OnClickListener {

    public final PaiTagDataCallback callback;

    public PaiTagEmptyRetryListener(PaiTagDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.tagActivity.getHeardViewPageTabData(1, PaiTagActivity.getTagId(callback.tagActivity));
    }
}
