/*
 * Connects the activity's five view fields to views found by id in a source view, and later clears
 * them. The constructor looks up toolbar, rl_finish, rl_clean, recyclerView and
 * swiperefreshlayout, each required to exist with the stated type; unbind nulls the same fields
 * and drops the stored target.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class MessageLikeActivity_ViewBinding implements Unbinder {
    public MessageLikeActivity target;

    @UiThread
    public MessageLikeActivity_ViewBinding(MessageLikeActivity target, View source) {
        this.target = target;

        // Each lookup fails, naming the quoted field, if the id is absent or the view has another
        // type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
        target.rl_clean = Utils.findRequiredViewAsType(source, R.id.rl_clean, "field 'rl_clean'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageLikeActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.rl_finish = null;
        target.rl_clean = null;
        target.recyclerView = null;
        target.swiperefreshlayout = null;
    }
}
