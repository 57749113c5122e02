/*
 * Connects the private-settings screen's widgets to its activity. The constructor looks up each
 * view under source by resource id, casts it to the declared widget type and stores it in the
 * matching activity field; unbind later sets all those fields back to null. The activity reference
 * held here is the shared state, and it is non-null from construction until the first unbind call.
 * unbind may run only once, because a second call finds the reference cleared and throws. No click
 * listeners are attached here, so clearing only nulls fields.
 */
package net.duohuo.magapp.binyangba.activity.My;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class SetPrivateInfoActivity_ViewBinding implements Unbinder {

    /**
     * Target whose fields are filled in. unbind sets it to null, and that null is how a repeated
     * unbind is detected.
     */
    public SetPrivateInfoActivity activity;

    /**
     * Must run on the UI thread once source contains the inflated layout. Each lookup throws if
     * its id is absent or the view is not of the named class, and quoted text such as field
     * 'toolbar' names the failing field in that error.
     */
    @UiThread
    public SetPrivateInfoActivity_ViewBinding(SetPrivateInfoActivity activity, View source) {
        this.activity = activity;

        activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
        activity.tvBlackList = Utils.findRequiredViewAsType(source, R.id.tv_black_list, "field 'tvBlackList'", TextView.class);
        activity.tvAllUser = Utils.findRequiredViewAsType(source, R.id.tv_all_user, "field 'tvAllUser'", TextView.class);
        activity.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
        activity.tvFollowFans = Utils.findRequiredViewAsType(source, R.id.tv_follow_fans, "field 'tvFollowFans'", TextView.class);
        activity.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
        activity.tvSelf = Utils.findRequiredViewAsType(source, R.id.tv_self, "field 'tvSelf'", TextView.class);
        activity.tvTenDay = Utils.findRequiredViewAsType(source, R.id.tv_ten_day, "field 'tvTenDay'", TextView.class);
        activity.tvOneMonth = Utils.findRequiredViewAsType(source, R.id.tv_one_month, "field 'tvOneMonth'", TextView.class);
        activity.tvHalfYear = Utils.findRequiredViewAsType(source, R.id.tv_half_year, "field 'tvHalfYear'", TextView.class);
        activity.tvTimeAll = Utils.findRequiredViewAsType(source, R.id.tv_time_all, "field 'tvTimeAll'", TextView.class);
        activity.rlFriendOpen = Utils.findRequiredViewAsType(source, R.id.rl_friend_open, "field 'rlFriendOpen'", RelativeLayout.class);
        activity.rlFriendOnly = Utils.findRequiredViewAsType(source, R.id.rl_friend_only, "field 'rlFriendOnly'", RelativeLayout.class);
        activity.rlFriendPrivate = Utils.findRequiredViewAsType(source, R.id.rl_friend_private, "field 'rlFriendPrivate'", RelativeLayout.class);
        activity.imvCheckOpen = Utils.findRequiredViewAsType(source, R.id.imv_check_open, "field 'imvCheckOpen'", ImageView.class);
        activity.imvCheckFriend = Utils.findRequiredViewAsType(source, R.id.imv_check_friend, "field 'imvCheckFriend'", ImageView.class);
        activity.imvCheckPrivate = Utils.findRequiredViewAsType(source, R.id.imv_check_private, "field 'imvCheckPrivate'", ImageView.class);
        activity.llFriend = Utils.findRequiredViewAsType(source, R.id.ll_friend, "field 'llFriend'", LinearLayout.class);
        // Field names here mix camel case and underscores (tv_open_vip_for_private_msg,
        // ll_home_page, ll_time_range), and each assignment must use the activity's exact field
        // name.
        activity.tv_open_vip_for_private_msg = Utils.findRequiredViewAsType(source, R.id.tv_open_vip_for_private_msg, "field 'tv_open_vip_for_private_msg'", TextView.class);
        activity.tvChatAll = Utils.findRequiredViewAsType(source, R.id.tv_chat_all, "field 'tvChatAll'", TextView.class);
        activity.tvChatFollowFans = Utils.findRequiredViewAsType(source, R.id.tv_chat_follow_fans, "field 'tvChatFollowFans'", TextView.class);
        activity.tvChatFollow = Utils.findRequiredViewAsType(source, R.id.tv_chat_follow, "field 'tvChatFollow'", TextView.class);
        activity.tvChatNone = Utils.findRequiredViewAsType(source, R.id.tv_chat_none, "field 'tvChatNone'", TextView.class);
        activity.ll_home_page = Utils.findRequiredViewAsType(source, R.id.ll_home_page, "field 'll_home_page'", LinearLayout.class);
        activity.ll_time_range = Utils.findRequiredViewAsType(source, R.id.ll_time_range, "field 'll_time_range'", LinearLayout.class);
        // The field btn_logout is filled from id tv_account_logout rather than an id named after
        // the field, and it is typed TextView rather than a button class. Renaming either side
        // means editing this line.
        activity.btn_logout = Utils.findRequiredViewAsType(source, R.id.tv_account_logout, "field 'btn_logout'", TextView.class);
        activity.tvAllowDown = Utils.findRequiredViewAsType(source, R.id.tv_allow_down, "field 'tvAllowDown'", TextView.class);
        activity.tvForbidDown = Utils.findRequiredViewAsType(source, R.id.tv_forbid_down, "field 'tvForbidDown'", TextView.class);
        activity.llVideoDownload = Utils.findRequiredViewAsType(source, R.id.ll_video_download, "field 'llVideoDownload'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target into a local before the shared reference is cleared, so the fields can
        // still be nulled after this.activity is gone.
        SetPrivateInfoActivity target = activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later unbind reaches the null check above and throws instead of
        // repeating the work.
        activity = null;

        // Dropping each view reference means the activity no longer holds the widget tree. There
        // is one line per field bound in the constructor, so a field added there needs a matching
        // line here.
        target.toolbar = null;
        target.btnBack = null;
        target.tvBlackList = null;
        target.tvAllUser = null;
        target.tvLogin = null;
        target.tvFollowFans = null;
        target.tvFollow = null;
        target.tvSelf = null;
        target.tvTenDay = null;
        target.tvOneMonth = null;
        target.tvHalfYear = null;
        target.tvTimeAll = null;
        target.rlFriendOpen = null;
        target.rlFriendOnly = null;
        target.rlFriendPrivate = null;
        target.imvCheckOpen = null;
        target.imvCheckFriend = null;
        target.imvCheckPrivate = null;
        target.llFriend = null;
        target.tv_open_vip_for_private_msg = null;
        target.tvChatAll = null;
        target.tvChatFollowFans = null;
        target.tvChatFollow = null;
        target.tvChatNone = null;
        target.ll_home_page = null;
        target.ll_time_range = null;
        target.btn_logout = null;
        target.tvAllowDown = null;
        target.tvForbidDown = null;
        target.llVideoDownload = null;
    }
}
