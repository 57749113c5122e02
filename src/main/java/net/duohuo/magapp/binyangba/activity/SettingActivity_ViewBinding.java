/*
 * Copies references to the settings screen's views from an inflated layout into fields of a
 * SettingActivity, and clears them again on unbind. The constructor looks up each view by its
 * resource id under the given root view and stores it, cast to the field's type, straight into the
 * activity. unbind then drops the back-reference and nulls every one of those fields, so the
 * activity no longer holds the views. Build the binding after the layout exists, and call unbind
 * only once, since a second call throws.
 */
package net.duohuo.magapp.binyangba.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.ToggleButton;

public class SettingActivity_ViewBinding implements Unbinder {

    /**
     * The bound activity; it stays set until unbind, and its being null is how a repeated unbind
     * is detected.
     */
    public SettingActivity activity;

    /**
     * Runs on the UI thread. Each lookup uses ButterKnife's required-view helper, which throws
     * naming the quoted field if the id is missing under view or the found view is not of the
     * given class, so one absent id stops construction part way through.
     */
    @UiThread
    public SettingActivity_ViewBinding(SettingActivity activity, View view) {

        this.activity = activity;

        activity.tv_setting_login_or_logout = Utils.findRequiredViewAsType(view, R.id.tv_setting_login_or_logout, "field 'tv_setting_login_or_logout'", TextView.class);
        activity.rl_setting_login_or_logout = Utils.findRequiredViewAsType(view, R.id.rl_setting_login_or_logout, "field 'rl_setting_login_or_logout'", RelativeLayout.class);
        activity.rl_finish = Utils.findRequiredViewAsType(view, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
        // The field is named toolbar but the layout id is tool_bar, so both names must be kept in
        // step when either changes.
        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
        activity.setting_message = Utils.findRequiredViewAsType(view, R.id.setting_message, "field 'setting_message'", RelativeLayout.class);
        activity.setting_notification = Utils.findRequiredViewAsType(view, R.id.setting_notification, "field 'setting_notification'", RelativeLayout.class);
        activity.setting_read_history = Utils.findRequiredViewAsType(view, R.id.setting_read_history, "field 'setting_read_history'", RelativeLayout.class);
        activity.setting_clear_cache = Utils.findRequiredViewAsType(view, R.id.setting_clear_cache, "field 'setting_clear_cache'", RelativeLayout.class);
        activity.setting_app_info = Utils.findRequiredViewAsType(view, R.id.setting_app_info, "field 'setting_app_info'", RelativeLayout.class);
        activity.setting_feed_back = Utils.findRequiredViewAsType(view, R.id.setting_feed_back, "field 'setting_feed_back'", RelativeLayout.class);
        activity.setting_cache_num = Utils.findRequiredViewAsType(view, R.id.setting_cache_num, "field 'setting_cache_num'", TextView.class);
        activity.rl_setting_reward = Utils.findRequiredViewAsType(view, R.id.rl_setting_reward, "field 'rl_setting_reward'", RelativeLayout.class);
        activity.rl_setting_video = Utils.findRequiredViewAsType(view, R.id.rl_setting_video, "field 'rl_setting_video'", RelativeLayout.class);
        activity.setting_font = Utils.findRequiredViewAsType(view, R.id.setting_font, "field 'setting_font'", RelativeLayout.class);
        activity.setting_update = Utils.findRequiredViewAsType(view, R.id.setting_update, "field 'setting_update'", RelativeLayout.class);
        activity.setting_clear_chat = Utils.findRequiredViewAsType(view, R.id.setting_clear_chat, "field 'setting_clear_chat'", RelativeLayout.class);
        activity.rl_setting_private = Utils.findRequiredViewAsType(view, R.id.rl_setting_private, "field 'rl_setting_private'", RelativeLayout.class);
        activity.rl_setting_account = Utils.findRequiredViewAsType(view, R.id.rl_setting_account, "field 'rl_setting_account'", RelativeLayout.class);
        // Field and id differ here: rl_manager_account is bound to rl_manage_account.
        activity.rl_manager_account = Utils.findRequiredViewAsType(view, R.id.rl_manage_account, "field 'rl_manager_account'", RelativeLayout.class);
        // ToggleButton is the app's own widget class from the wedgit package, not the platform
        // toggle, so the layout must use that class or the cast check fails.
        activity.tb_night = Utils.findRequiredViewAsType(view, R.id.tb_night, "field 'tb_night'", ToggleButton.class);
        activity.tv_setting = Utils.findRequiredViewAsType(view, R.id.tv_setting, "field 'tv_setting'", TextView.class);
        activity.rlSettingHelp = Utils.findRequiredViewAsType(view, R.id.rl_setting_help, "field 'rlSettingHelp'", RelativeLayout.class);
    }

    /**
     * Subclasses that override this must call super, or the fields below stay bound.
     */
    @CallSuper
    @Override
    public void unbind() {
        SettingActivity target = this.activity;

        // A second unbind lands here, because the first one already nulled the back-reference.
        if (target == null) {

            throw new IllegalStateException("Bindings already cleared.");
        } else {

            // Clearing the back-reference first marks the binding as spent; the view fields are
            // then nulled one by one on the captured target.
            this.activity = null;
            target.tv_setting_login_or_logout = null;
            target.rl_setting_login_or_logout = null;
            target.rl_finish = null;
            target.toolbar = null;
            target.setting_message = null;
            target.setting_notification = null;
            target.setting_read_history = null;
            target.setting_clear_cache = null;
            target.setting_app_info = null;
            target.setting_feed_back = null;
            target.setting_cache_num = null;
            target.rl_setting_reward = null;
            target.rl_setting_video = null;
            target.setting_font = null;
            target.setting_update = null;
            target.setting_clear_chat = null;
            target.rl_setting_private = null;
            target.rl_setting_account = null;
            target.rl_manager_account = null;
            target.tb_night = null;
            target.tv_setting = null;
            target.rlSettingHelp = null;
        }
    }
}
