/*
 * Handles a click on the follow button in the ServiceDetailAdapter header. It holds the adapter,
 * the header entity, and the divider, button and holder views. Together these let FollowCallback
 * update the header once the request returns.
 */
package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.view.View;
import android.widget.TextView;

import app.network.ApiClient;

import app.api2.UserApi;

import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import net.duohuo.magapp.binyangba.entity.chat.service.ServiceDetailEntity;

/**
 * A new listener is built on every header bind, so it always holds the views of the current
 * holder.
 */
public class FollowClickListener implements View.OnClickListener{
    public final ServiceDetailAdapter adapter;
    public final ServiceDetailEntity.DataEntity entity;
    public final View divider;
    public final TextView followButton;
    public final BaseViewHolder holder;

    public FollowClickListener(ServiceDetailAdapter adapter, ServiceDetailEntity.DataEntity entity, View divider, TextView followButton, BaseViewHolder holder) {
        this.adapter = adapter;
        this.entity = entity;
        this.divider = divider;
        this.followButton = followButton;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The dialog shown here is closed in FollowCallback.onAfter through
        // adapter.dismissProgress.
        adapter.showProgress("关注中...");
        // The uid is sent as a string along with the fixed flag 1. The request runs
        // asynchronously, and its result goes to a FollowCallback that wraps this listener.
        ApiClient.create(UserApi.class).follow(entity.getUid() + "", 1).enqueue(new FollowCallback(this));
    }
}
