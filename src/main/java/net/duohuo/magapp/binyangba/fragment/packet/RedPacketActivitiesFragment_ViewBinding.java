/*
 * Binds the red packet fragment's RecyclerView and SwipeRefreshLayout fields to the views with
 * matching ids in the inflated layout, and sets them back to null on unbind.
 */
package net.duohuo.magapp.binyangba.fragment.packet;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class RedPacketActivitiesFragment_ViewBinding implements Unbinder {
    public RedPacketActivitiesFragment target;

    @UiThread
    public RedPacketActivitiesFragment_ViewBinding(RedPacketActivitiesFragment target, View source) {
        this.target = target;

        // Both lookups are required, so a layout lacking either id fails while binding.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RedPacketActivitiesFragment target = this.target;
        // Unbinding twice throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
    }
}
