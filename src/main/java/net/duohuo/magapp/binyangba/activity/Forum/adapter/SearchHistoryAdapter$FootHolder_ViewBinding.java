/*
 * Binds and releases the single footer text view of a SearchHistoryAdapter.FootHolder. The
 * constructor requires the footer text id under source and assigns it as a TextView, failing at
 * once if it is absent. unbind nulls the field and is valid only once; a second call throws
 * IllegalStateException.
 */
package net.duohuo.magapp.binyangba.activity.Forum.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import net.duohuo.magapp.binyangba.R;

// Generated code from Butter Knife. Do not modify!
public class SearchHistoryAdapter$FootHolder_ViewBinding implements Unbinder {
  public SearchHistoryAdapter.FootHolder target;

  @UiThread
  public SearchHistoryAdapter$FootHolder_ViewBinding(SearchHistoryAdapter.FootHolder target,
      View source) {
    this.target = target;

    target.tx_foot = Utils.findRequiredViewAsType(source, R.id.search_history_tx_foot, "field 'tx_foot'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHistoryAdapter.FootHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tx_foot = null;
  }
}
