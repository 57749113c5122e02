/*
 * Binds DynamicFragment's list and container fields from the inflated layout, and clears them
 * again in unbind. The constructor looks up each id under source and fails if a view is missing or
 * has the wrong type.
 */
package net.duohuo.magapp.binyangba.fragment.person;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

/**
 * 动态
 */
public class DynamicFragment_ViewBinding implements Unbinder {

  public DynamicFragment fragment;

  @UiThread
  public DynamicFragment_ViewBinding(DynamicFragment fragment, View source) {
    this.fragment = fragment;
    fragment.lv_dynamics = Utils.findRequiredViewAsType(source, R.id.lv_dynamics, "field 'lv_dynamics'",
        ListView.class);
    fragment.ll_dynamics = Utils.findRequiredViewAsType(source, R.id.ll_dynamics, "field 'll_dynamics'",
        LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;
    fragment.lv_dynamics = null;
    fragment.ll_dynamics = null;
  }
}
