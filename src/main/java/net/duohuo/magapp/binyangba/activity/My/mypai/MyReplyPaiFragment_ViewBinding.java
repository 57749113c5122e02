/*
 * Generated view binder that looks up the fragment's swipe refresh layout and recycler view by id
 * in the source view and assigns them to its public fields as required views. unbind clears those
 * fields and can succeed once.
 */
package net.duohuo.magapp.binyangba.activity.My.mypai;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class MyReplyPaiFragment_ViewBinding implements Unbinder {
    public MyReplyPaiFragment target;

    @UiThread
    public MyReplyPaiFragment_ViewBinding(MyReplyPaiFragment target, View source) {
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyReplyPaiFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before the fields are cleared, so a second unbind finds null and
        // throws instead of running twice.
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyclerView = null;
    }
}
