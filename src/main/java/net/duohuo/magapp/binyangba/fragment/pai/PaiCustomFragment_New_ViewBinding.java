/*
 * Binds the recyclerView field of PaiCustomFragment_New to a view found by id, and clears it on
 * unbind.
 */
package net.duohuo.magapp.binyangba.fragment.pai;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class PaiCustomFragment_New_ViewBinding implements Unbinder {
  public PaiCustomFragment_New target;

  @UiThread
  public PaiCustomFragment_New_ViewBinding(PaiCustomFragment_New target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaiCustomFragment_New target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
