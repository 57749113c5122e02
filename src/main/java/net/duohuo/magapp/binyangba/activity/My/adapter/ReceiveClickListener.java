/*
 * Click handler for a red packet row's confirm-receive button. A packet whose real_code is 0 gets
 * a two-button confirmation prompt; its confirm button goes through ConfirmDialogListener and
 * calls receivePacket on the holder. Any other real_code opens a code-check dialog for the
 * packet's user envelope id instead.
 */
package net.duohuo.magapp.binyangba.activity.My.adapter;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.util.AppContext;

import app.home.factory.BindPhoneDialog;

import net.duohuo.magapp.binyangba.entity.my.RedPacketListEntity;
import net.duohuo.magapp.binyangba.wedgit.dialog.RedPacketDialog.CheckCodeDialog;

public class ReceiveClickListener implements View.OnClickListener {
    public final RedPacketListViewHolder holder;
    public final RedPacketListEntity.RedPacketEntity packet;
    public final Context context;

    public ReceiveClickListener(RedPacketListViewHolder holder, RedPacketListEntity.RedPacketEntity packet, Context context) {
        this.holder = holder;
        this.packet = packet;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // receive packet
        if (packet.getReal_code() == 0 ) {
            // no code check needed
            BindPhoneDialog bindPhoneDialog = new BindPhoneDialog(context);
            bindPhoneDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bindPhoneDialog.dismiss();
                }
            });
            // Passing this listener lets the confirm handler reach both the holder and the packet
            // through its public fields.
            bindPhoneDialog.getConfirmButton().setOnClickListener(new ConfirmDialogListener(this, bindPhoneDialog));
            bindPhoneDialog.setTexts("提示", "确认领取？一旦确认，无法修改", "确定", "取消");
        } else {
            // needs code check
            CheckCodeDialog checkCodeDialog = new CheckCodeDialog();
            // The current activity must be a FragmentActivity, since its support fragment manager
            // hosts the dialog under the tag list.
            checkCodeDialog.showDialog(packet.getUser_envelope_id(), ((FragmentActivity) AppContext.getCurrentActivity()).getSupportFragmentManager(),
                    "list");
        }
    }
}
