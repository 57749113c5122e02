/*
 * Looks up ViewHistoryActivity's four bound views in the given source view and assigns them to its
 * fields; unbind sets them back to null. No click listeners are attached here, because the
 * activity registers its own in initListener. findRequiredViewAsType throws if a view is missing,
 * and unbind throws if the bindings were already cleared.
 */
package net.duohuo.magapp.binyangba.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class ViewHistoryActivity_ViewBinding implements Unbinder {
    public ViewHistoryActivity target;

    @UiThread
    public ViewHistoryActivity_ViewBinding(ViewHistoryActivity target, View source) {
        this.target = target;

        target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
        target.rl_clear_msg = Utils.findRequiredViewAsType(source, R.id.rl_clear_msg, "field 'rl_clear_msg'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ViewHistoryActivity target = this.target;
        // Guards against a second unbind once target has been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_finish = null;
        target.rl_clear_msg = null;
        target.recyclerView = null;
        target.toolbar = null;
    }
}
