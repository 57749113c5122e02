/*
 * Binds the amount and time text views of a CashDetailAdapter.ViewHolder when ButterKnife.bind
 * runs in that holder's constructor, and clears them on unbind.
 */
package net.duohuo.magapp.binyangba.activity.My.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class CashDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CashDetailAdapter.ViewHolder target;

  @UiThread
  public CashDetailAdapter$ViewHolder_ViewBinding(CashDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if either id is missing from the row view or holds a view of another type.
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashDetailAdapter.ViewHolder target = this.target;
    // Guards against a second unbind, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_num = null;
    target.tv_time = null;
  }
}
