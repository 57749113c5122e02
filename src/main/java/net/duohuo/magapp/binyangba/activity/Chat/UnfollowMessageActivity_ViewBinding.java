/*
 * Binds the activity's four view fields by looking each required view up by id in source and
 * casting it to the field's type. unbind nulls those fields and the stored target. A second unbind
 * call throws IllegalStateException because the target is already null.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.duohuo.magapp.binyangba.R;

public class UnfollowMessageActivity_ViewBinding implements Unbinder {
    private UnfollowMessageActivity target;

    @UiThread
    public UnfollowMessageActivity_ViewBinding(UnfollowMessageActivity target, View source) {
        this.target = target;

        target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
        target.rl_finish = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
        target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.rl_clear_msg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_clear_msg, "field 'rl_clear_msg'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UnfollowMessageActivity target = this.target;
        // The null target marks bindings that were already cleared, so repeated unbinding fails
        // loudly instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.rl_finish = null;
        target.recyclerView = null;
        target.rl_clear_msg = null;
    }
}
