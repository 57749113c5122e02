/*
 * Wires the recycler view and the swipe-refresh layout of a PaiFriendGoddessFragment from its root
 * view by resource id. Each required lookup throws if the id is missing or the view has the wrong
 * type. unbind nulls both fields.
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

public class PaiFriendGoddessFragment_ViewBinding implements Unbinder {
  public PaiFriendGoddessFragment target;

  @UiThread
  public PaiFriendGoddessFragment_ViewBinding(PaiFriendGoddessFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaiFriendGoddessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so a second unbind hits the null check above and
    // throws.
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
