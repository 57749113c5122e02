/*
 * Connects a PaiNearPersonFragment to its inflated layout. The constructor finds the required
 * recycler view in the source view and stores it in the fragment. unbind() clears that field and
 * also drops the binding's own reference to the fragment.
 */
package net.duohuo.magapp.binyangba.fragment.pai;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.QfPullRefreshRecycleView;

/**
 * Assigns the bound recycler view into the fragment's field and clears it again on unbind.
 */
public class PaiNearPersonFragment_ViewBinding implements Unbinder {
  public PaiNearPersonFragment target;

  @UiThread
  public PaiNearPersonFragment_ViewBinding(PaiNearPersonFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout has no R.id.recyclerView or the view there is
    // another type; the quoted field name appears in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", QfPullRefreshRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaiNearPersonFragment target = this.target;
    // Unbinding twice throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's recyclerView is null, so the fragment must not use its list once
    // unbound.
    target.recyclerView = null;
  }
}
