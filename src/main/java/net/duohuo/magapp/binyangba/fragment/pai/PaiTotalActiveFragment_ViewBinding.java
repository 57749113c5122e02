/*
 * Assigns the swipe-refresh layout and the RecyclerView of PaiTotalActiveFragment from the
 * inflated layout by id, and sets both back to null on unbind.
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

public class PaiTotalActiveFragment_ViewBinding implements Unbinder {
  private PaiTotalActiveFragment fragment;

  @UiThread
  public PaiTotalActiveFragment_ViewBinding(PaiTotalActiveFragment fragment, View source) {
    this.fragment = fragment;

    // Each lookup throws right away if the id is missing or the view has another type, so a layout
    // mismatch shows up at bind time and not later in use.
    fragment.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaiTotalActiveFragment fragment = this.fragment;
    // Unbinding twice throws, because the first call clears the fragment reference.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.swiperefreshlayout = null;
    fragment.recyclerView = null;
  }
}
