/*
 * Connects PaiCustomFragment's three view fields to views found by id under a root view, and
 * clears them again. Each lookup requires the view to exist with the stated type. After unbind
 * those fields are null, which is why the fragment null-checks them in callbacks and delayed
 * runnables.
 */
package net.duohuo.magapp.binyangba.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.MainTabBar.MainTabBar;
import net.duohuo.magapp.binyangba.wedgit.QFSwipeRefreshLayout;

public class PaiCustomFragment_ViewBinding implements Unbinder {
    public PaiCustomFragment target;

    @UiThread
    public PaiCustomFragment_ViewBinding(PaiCustomFragment target, View source) {
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", QFSwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.mainTabBar = Utils.findRequiredViewAsType(source, R.id.mainTabBar, "field 'mainTabBar'", MainTabBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaiCustomFragment target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.mainTabBar = null;
    }
}
