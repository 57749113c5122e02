/*
 * Binds DynamicListFragment's list view from the inflated layout and clears it in unbind. The
 * lookup fails if the id is missing or is not a ListView.
 */
package net.duohuo.magapp.binyangba.fragment.person;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

/**
 * 动态
 */
public class DynamicListFragment_ViewBinding implements Unbinder {

  public DynamicListFragment fragment;

  @UiThread
  public DynamicListFragment_ViewBinding(DynamicListFragment fragment, View source) {
    this.fragment = fragment;
    fragment.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicListFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;
    fragment.mListView = null;
  }
}
