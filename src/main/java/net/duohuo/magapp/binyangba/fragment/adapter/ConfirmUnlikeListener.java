/*
 * Click handler for the confirm button of the unlike dialog; it has the adapter send the unlike
 * for the captured item's user and position, then dismisses the shared dialog.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.view.View;

public class ConfirmUnlikeListener  implements View.OnClickListener{

    public final UnlikeClickListener listener ;

    public ConfirmUnlikeListener(UnlikeClickListener listener){
        this.listener = listener ;
    }

    @Override
    public void onClick(View v) {
        listener.adapter.sendUnlike(listener.item.getUser_id(),listener.position);
        listener.adapter.confirmDialog.dismiss();
    }
}
