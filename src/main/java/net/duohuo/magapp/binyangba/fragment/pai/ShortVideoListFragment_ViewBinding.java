/*
 * Binds the fragment's swipe-refresh layout and recycler view out of an inflated view by resource
 * id, and clears both fields on unbind. Each lookup casts the found view to the field's type and
 * throws, naming the field, if the view is missing or has the wrong type.
 */
package net.duohuo.magapp.binyangba.fragment.pai;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class ShortVideoListFragment_ViewBinding implements Unbinder {
    public ShortVideoListFragment target;


    @UiThread
    public ShortVideoListFragment_ViewBinding(ShortVideoListFragment target, View source) {
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }


    @CallSuper
    @Override
    public void unbind() {
        ShortVideoListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind call throw at the check above.
        this.target = null;



        target.swipeRefreshLayout = null;
        target.recyclerView = null;

    }
}
