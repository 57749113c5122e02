/*
 * Binds four view fields of SettingEMChatActivity to views found in source by id, and clears them
 * again on unbind. Each lookup also casts to the field's type, so a missing view or a wrong type
 * fails with an exception naming the field.
 */
package net.duohuo.magapp.binyangba.activity.Setting;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.ToggleButton;

public class SettingEMChatActivity_ViewBinding implements Unbinder {
    public SettingEMChatActivity target;

    @UiThread
    public SettingEMChatActivity_ViewBinding(SettingEMChatActivity target, View source) {
        this.target = target;

        target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
        target.setting_easemob_msg_speaker_togglebutton = Utils.findRequiredViewAsType(source, R.id.setting_easemob_msg_speaker_togglebutton, "field 'setting_easemob_msg_speaker_togglebutton'", ToggleButton.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_emchat, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingEMChatActivity target = this.target;
        // unbind works once; a second call throws because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views.
        target.rl_finish = null;
        target.toolbar = null;
        target.setting_easemob_msg_speaker_togglebutton = null;
        target.recyclerView = null;
    }
}
