/*
 * Sends the result of a follow request back into a ServiceDetailAdapter header. It reaches the
 * adapter, the header views and the data through the FollowClickListener that created it. On
 * success it updates those views and the follow data, then redraws the push-record line. onAfter
 * closes the progress dialog that the listener opened before sending the request.
 */
package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.view.View;
import android.widget.Toast;

import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;

import retrofit2.Call;

/**
 * One instance is made for each click. All state comes through clickListener, so this callback
 * keeps nothing of its own.
 */
public class FollowCallback extends QfCallback<BaseEntity<String>> {
    public final FollowClickListener clickListener;

    public FollowCallback(FollowClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuc(BaseEntity<String> obj) {
        // Only a return code of 0 counts as a successful follow. Other codes go to onOtherRet,
        // which does nothing, so the button stays visible.
        if (obj.getRet() == 0) {
            clickListener.divider.setVisibility(View.GONE);
            clickListener.followButton.setVisibility(View.GONE);
            Toast.makeText(clickListener.adapter.context, "关注成功", Toast.LENGTH_SHORT).show();

            // Counts the new follower locally rather than reloading. For example, 99 followers
            // becomes 100, which can make bindRecord show the record line.
            int followers = clickListener.adapter.data.getFollowers() + 1;
            clickListener.adapter.data.setFollowers(followers);
            // Setting the flag to 1 keeps the follow button hidden when bindTopFor runs again on a
            // later rebind.
            clickListener.adapter.data.setIsFollow(1);
            // Redraws only the record line, because the follower count it prints has changed.
            clickListener.adapter.bindRecord(clickListener.holder, clickListener.entity);
        }
    }

    @Override
    public void onOtherRet(BaseEntity<String> obj, int what) {

    }

    @Override
    public void onFail(Call<BaseEntity<String>> call, Throwable error, int what) {

    }

    @Override
    public void onAfter() {
        clickListener.adapter.dismissProgress();
    }
}
