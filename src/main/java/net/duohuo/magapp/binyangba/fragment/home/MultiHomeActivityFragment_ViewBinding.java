/*
 * Binds the fragment's RecyclerView and SwipeRefreshLayout fields to views found by id in the
 * source view, and sets them back to null on unbind.
 */
package net.duohuo.magapp.binyangba.fragment.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class MultiHomeActivityFragment_ViewBinding implements Unbinder {
    public MultiHomeActivityFragment target;

    @UiThread
    public MultiHomeActivityFragment_ViewBinding(MultiHomeActivityFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is missing or the view has a
        // different type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MultiHomeActivityFragment target = this.target;
        if (target == null) {
            // unbind works once; a second call throws because target was already cleared.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
        target.swiperefreshlayout = null;
    }
}
