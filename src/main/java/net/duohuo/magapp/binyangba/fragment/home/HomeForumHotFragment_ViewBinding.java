/*
 * Binds and releases the two views HomeForumHotFragment uses: the constructor looks up the
 * RecyclerView and SwipeRefreshLayout by id in the source view and assigns them to the fragment's
 * fields, and unbind sets both back to null.
 */
package net.duohuo.magapp.binyangba.fragment.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class HomeForumHotFragment_ViewBinding implements Unbinder {
  public HomeForumHotFragment target;

  @UiThread
  public HomeForumHotFragment_ViewBinding(HomeForumHotFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeForumHotFragment target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
