/*
 * Connects the fragment's recycler view and refresh layout to their views by id when the binding
 * is built, and sets both fields back to null in `unbind`. `unbind` can run once; a second call
 * throws.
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

public class PaiFriendRecommendFragment_ViewBinding implements Unbinder {
  public PaiFriendRecommendFragment target;

  @UiThread
  public PaiFriendRecommendFragment_ViewBinding(PaiFriendRecommendFragment target, View source) {
    this.target = target;

    // `findRequiredViewAsType` throws if the id is missing from `source` or the view has a
    // different type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    final PaiFriendRecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing `target` first is what makes a second `unbind` call fail the check above.
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
