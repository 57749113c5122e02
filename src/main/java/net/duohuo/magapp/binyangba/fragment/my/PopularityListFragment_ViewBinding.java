/*
 * Connects the fragment's two view fields to the views found by id in the inflated layout, and
 * clears them again on unbind.
 */
package net.duohuo.magapp.binyangba.fragment.my;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class PopularityListFragment_ViewBinding implements Unbinder {
    public PopularityListFragment target;

    @UiThread
    public PopularityListFragment_ViewBinding(PopularityListFragment target, View source) {
        this.target = target;

        // Both lookups use findRequiredViewAsType, so a layout missing either id fails at binding
        // time.
        target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
        target.srf_refresh = Utils.findRequiredViewAsType(source, R.id.srf_refresh, "field 'srf_refresh'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PopularityListFragment target = this.target;
        // A second unbind fails fast, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_content = null;
        target.srf_refresh = null;
    }
}
