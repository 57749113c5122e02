/*
 * Connects SettingRewardActivity's annotated fields to their views. The constructor looks up each
 * required view by id inside the source view, checks its type, and stores it in the activity
 * field. unbind releases the activity and sets those fields back to null.
 */
package net.duohuo.magapp.binyangba.activity.Setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class SettingRewardActivity_ViewBinding implements Unbinder {
    public SettingRewardActivity target;

    @UiThread
    public SettingRewardActivity_ViewBinding(SettingRewardActivity target, View source) {
        this.target = target;

        // Each lookup names its field in the message string, so a missing or wrongly typed view
        // can be traced to that field.
        target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
        target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", TextView.class);
        target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
        target.reward_content = Utils.findRequiredViewAsType(source, R.id.reward_content, "field 'reward_content'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingRewardActivity target = this.target;
        // A second unbind finds target already null and throws, so bindings are cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_finish = null;
        target.tv_toolbar_title = null;
        target.btn_save = null;
        target.reward_content = null;
    }
}
