/*
 * Confirm-button handler for the receive prompt: it makes the row's view holder confirm receipt of
 * the packet's user envelope id, read through the ReceiveClickListener that built it, then closes
 * the dialog.
 */
package net.duohuo.magapp.binyangba.activity.My.adapter;

import android.view.View;

import app.home.factory.BindPhoneDialog;

public class ConfirmDialogListener implements View.OnClickListener {
    public final ReceiveClickListener receiveClickListener;
    public final BindPhoneDialog dialog;

    public ConfirmDialogListener(ReceiveClickListener receiveClickListener, BindPhoneDialog dialog) {
        this.receiveClickListener = receiveClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        receiveClickListener.holder.receivePacket(receiveClickListener.packet.getUser_envelope_id());
        dialog.dismiss();
    }
}
