/*
 * Connects the fragment's pull-refresh list to the view with id prv_list in the inflated layout
 * and clears that field on unbind.
 */
package net.duohuo.magapp.binyangba.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.QfPullRefreshRecycleView;

public class BaiduNewsInfoFlowFragment_ViewBinding implements Unbinder {
  public BaiduNewsInfoFlowFragment target;

  @UiThread
  public BaiduNewsInfoFlowFragment_ViewBinding(BaiduNewsInfoFlowFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType is given the field name so a missing or mistyped view can be named in
    // its error.
    target.pullRefreshRecycleView = Utils.findRequiredViewAsType(source, R.id.prv_list, "field 'pullRefreshRecycleView'", QfPullRefreshRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaiduNewsInfoFlowFragment target = this.target;
    // A second unbind throws, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshRecycleView = null;
  }
}
