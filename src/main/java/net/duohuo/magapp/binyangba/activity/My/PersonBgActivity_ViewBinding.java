/*
 * Binds the recycler view and toolbar of PersonBgActivity and sends clicks on rl_finish to its
 * onClick. The finish view is kept here, not on the activity, so unbind can remove its listener.
 */
package net.duohuo.magapp.binyangba.activity.My;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class PersonBgActivity_ViewBinding implements Unbinder {
    public PersonBgActivity target;

    /**
     * Held only so unbind can detach the click listener; the activity has no field for this view.
     */
    public View viewFinish;

    @UiThread
    public PersonBgActivity_ViewBinding(final PersonBgActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
        viewFinish = view;
        // The debouncing listener lets rapid repeated taps reach onClick just once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonBgActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled first so a second unbind throws rather than running the cleanup twice.
        this.target = null;

        target.recyclerView = null;
        target.toolbar = null;

        // Removing the listener stops the view from keeping the activity reachable after unbind.
        viewFinish.setOnClickListener(null);
        viewFinish = null;
    }
}
