/*
 * Connects SettingVideoActivity's annotated fields to their views. The constructor finds each
 * required view by id in the source view, checks its type, and assigns it, including the custom
 * ToggleButton. unbind drops the activity reference and nulls those fields.
 */
package net.duohuo.magapp.binyangba.activity.Setting;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.ToggleButton;

public class SettingVideoActivity_ViewBinding implements Unbinder {
    public SettingVideoActivity target;

    @UiThread
    public SettingVideoActivity_ViewBinding(SettingVideoActivity target, View source) {
        this.target = target;

        target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
        // The id here is tool_bar while the field is toolbar, so the message string names the
        // field, not the id.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
        target.btn_video = Utils.findRequiredViewAsType(source, R.id.setting_video_togglebutton, "field 'btn_video'", ToggleButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingVideoActivity target = this.target;
        // Calling unbind a second time throws, because target was already cleared by the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_finish = null;
        target.toolbar = null;
        target.btn_video = null;
    }
}
