/*
 * Click handler for a row's unlike button; it carries the adapter, the row's item and the row's
 * bound position. On click it creates the adapter's shared confirmDialog if needed and sets the
 * question and button labels. It then wires the OK button to ConfirmUnlikeListener and the cancel
 * button to CancelUnlikeListener, and both of these read this object's fields.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.view.View;

import app.home.factory.ConfirmDialog;

import net.duohuo.magapp.binyangba.entity.my.MyMeetEntity;

public class UnlikeClickListener implements View.OnClickListener {

    public final MyMeetFragmentAdapter adapter;
    public final MyMeetEntity.MyMeetList item;
    public final int position;

    public UnlikeClickListener(MyMeetFragmentAdapter adapter , MyMeetEntity.MyMeetList item , int position){
        this.adapter = adapter ;
        this.item = item ;
        this.position = position ;
    }


    @Override
    public void onClick(View v) {
        if(adapter.confirmDialog == null){
            adapter.confirmDialog = new ConfirmDialog(adapter.context);
        }

        adapter.confirmDialog.setContent("确定取消喜欢Ta?","确定","取消");
        adapter.confirmDialog.getOkButton().setOnClickListener(new ConfirmUnlikeListener(this));
        adapter.confirmDialog.getCancelButton().setOnClickListener(new CancelUnlikeListener(this));
    }
}
