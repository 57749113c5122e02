/*
 * Fills the fragment's recyclerView and swipeRefreshLayout fields from the inflated layout by view
 * id, and unbind sets both back to null. findRequiredViewAsType throws if a view with that id is
 * missing or has another type.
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

public class PaiFriendManFragment_ViewBinding implements Unbinder
{
    public PaiFriendManFragment target;

    @UiThread
    public PaiFriendManFragment_ViewBinding(PaiFriendManFragment target, View source)
    {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @CallSuper @Override public void unbind()
    {
        PaiFriendManFragment target = this.target;
        // A second unbind throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
    }
}
