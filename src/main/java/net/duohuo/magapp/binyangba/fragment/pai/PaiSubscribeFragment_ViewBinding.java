/*
 * Connects the tab layout field of PaiSubscribeFragment to the view with that id in the inflated
 * layout, and clears the field again on unbind.
 */
package net.duohuo.magapp.binyangba.fragment.pai;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class PaiSubscribeFragment_ViewBinding implements Unbinder {
  private PaiSubscribeFragment fragment;

  @UiThread
  public PaiSubscribeFragment_ViewBinding(PaiSubscribeFragment fragment, View source) {
    this.fragment = fragment;

    // Fails at bind time if the layout lacks this id or the view is not a TabLayout.
    fragment.subscribe_tabLayout = Utils.findRequiredViewAsType(source, R.id.subscribe_tabLayout, "field 'subscribe_tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaiSubscribeFragment fragment = this.fragment;
    // A second unbind call throws, because the first call clears the fragment reference.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.subscribe_tabLayout = null;
  }
}
