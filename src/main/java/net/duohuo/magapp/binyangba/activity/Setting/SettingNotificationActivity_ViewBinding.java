/*
 * Binds the toolbar, finish layout and two toggles of SettingNotificationActivity by id, casting
 * each to its field type, and nulls them on unbind. A missing or mistyped view fails with an
 * exception naming the field.
 */
package net.duohuo.magapp.binyangba.activity.Setting;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.ToggleButton;

public class SettingNotificationActivity_ViewBinding implements Unbinder {
    public SettingNotificationActivity target;

    @UiThread
    public SettingNotificationActivity_ViewBinding(SettingNotificationActivity target, View source) {
        this.target = target;

        target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
        target.btn_umeng_sock = Utils.findRequiredViewAsType(source, R.id.setting_umeng_push_sock_togglebutton, "field 'btn_umeng_sock'", ToggleButton.class);
        target.btn_umeng_sound = Utils.findRequiredViewAsType(source, R.id.setting_umeng_sound_togglebutton, "field 'btn_umeng_sound'", ToggleButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingNotificationActivity target = this.target;
        // A second unbind throws because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to the views.
        target.rl_finish = null;
        target.toolbar = null;
        target.btn_umeng_sock = null;
        target.btn_umeng_sound = null;
    }
}
