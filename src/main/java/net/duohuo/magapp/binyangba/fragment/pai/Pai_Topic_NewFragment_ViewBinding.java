/*
 * Binds the topic post fragment's pull-refresh list from the inflated layout into its field and
 * clears that field on unbind, following ButterKnife's Unbinder contract.
 */
package net.duohuo.magapp.binyangba.fragment.pai;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.QfPullRefreshRecycleView;

public class Pai_Topic_NewFragment_ViewBinding implements Unbinder {
    public Pai_Topic_NewFragment target;

    @UiThread
    public Pai_Topic_NewFragment_ViewBinding(Pai_Topic_NewFragment target, View source) {
        this.target = target;

        target.qfPullRefreshRecycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'qfPullRefreshRecycleView'", QfPullRefreshRecycleView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Pai_Topic_NewFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding can be unbound
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.qfPullRefreshRecycleView = null;
    }
}
