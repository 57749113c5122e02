/*
 * Updates the tapped group row from the result GroupJoinHelper reports. When onAllowed is called,
 * the row's join button is disabled and tinted with the adapter's disabled color. A short toast
 * then tells the user they came too late and should look at other groups.
 */
package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.widget.Toast;

import app.util.DrawableTintUtil;

import app.util.GroupJoinHelper;

// 加群时群已满的回调
public class JoinCallback implements GroupJoinHelper.GroupJoinCallback {
    public final JoinClickListener clickListener;

    public JoinCallback(JoinClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAllowed() {
        // Only the row's views change and the group's data is untouched, so the next bind of this
        // row again follows its is_max value.
        clickListener.holder.joinButton.setEnabled(false);
        clickListener.holder.joinButton.setImageDrawable(DrawableTintUtil.tint(GroupsAdapter.getJoinIcon(clickListener.adapter),GroupsAdapter.getDisabledColor(clickListener.adapter)));
        Toast.makeText(GroupsAdapter.getContext(clickListener.adapter), "啊哦~你来晚了一步，看看别的群吧！", Toast.LENGTH_SHORT).show();
    }
}
