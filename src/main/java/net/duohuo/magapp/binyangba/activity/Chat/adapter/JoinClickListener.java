/*
 * Handles a tap on a group row's join button, keeping the adapter, the group's data and the row's
 * holder so the callback can update that row. A logged-in user's request goes to GroupJoinHelper
 * with the group's gid, eid, name and cover. Anyone else is sent to the login screen, and no join
 * is attempted.
 */
package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.content.Intent;
import android.view.View;

import app.account.UserSession;

import app.util.GroupJoinHelper;

import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.entity.chat.GroupsEntity;

public class JoinClickListener implements View.OnClickListener{
    public final GroupsEntity.GroupsList.GroupsData data;
    public final GroupsAdapter.MyViewHolder holder;
    public final GroupsAdapter adapter;

    public JoinClickListener(GroupsAdapter adapter, GroupsEntity.GroupsList.GroupsData data, GroupsAdapter.MyViewHolder viewHolder) {
        this.adapter=adapter;
        this.data=data;
        this.holder=viewHolder;
    }

    @Override
    public void onClick(View v) {
        if (UserSession.getInstance()
                .isLoggedIn()) {
            // The callback is given this listener so it can reach the holder's button and the
            // adapter's icon, color and context.
            GroupJoinHelper.joinGroup(GroupsAdapter.getContext(adapter), data.getGid(), data.getEid(), data.getName(), data.getCover(),new JoinCallback(this));
        } else {
            Intent intent = new Intent(GroupsAdapter.getContext(adapter), LoginActivity.class);
            GroupsAdapter.getContext(adapter).startActivity(intent);
        }
    }

}
