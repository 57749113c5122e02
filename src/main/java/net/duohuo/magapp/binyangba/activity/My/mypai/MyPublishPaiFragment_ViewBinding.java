/*
 * Copies the fragment's swipe-refresh layout and recycler view from an inflated view into its
 * public fields by resource id. It holds the fragment until unbind clears both fields.
 */
package net.duohuo.magapp.binyangba.activity.My.mypai;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class MyPublishPaiFragment_ViewBinding implements Unbinder {
  public MyPublishPaiFragment target;

  @UiThread
  public MyPublishPaiFragment_ViewBinding(MyPublishPaiFragment target, View source) {
    this.target = target;

    // A missing view or one of another type makes the lookup throw.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPublishPaiFragment target = this.target;
    // Clearing is one-shot: a repeated unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
