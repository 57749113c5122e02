/*
 * Click handler for the cancel button of the unlike confirmation; it only dismisses the adapter's
 * shared confirmDialog and leaves the list unchanged.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.view.View;

public class CancelUnlikeListener implements View.OnClickListener {

    public final UnlikeClickListener listener;

    public CancelUnlikeListener(UnlikeClickListener listener){
        this.listener = listener ;
    }
    @Override
    public void onClick(View v) {
        listener.adapter.confirmDialog.dismiss();

    }
}
