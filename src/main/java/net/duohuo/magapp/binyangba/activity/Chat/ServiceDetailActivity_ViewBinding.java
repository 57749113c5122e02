/*
 * Connects ServiceDetailActivity's bound fields and click handler to its layout. The constructor
 * finds each required view by id, assigns it to the activity's field, and gives both header
 * buttons debouncing listeners that forward to onClick. The two clickable views are also kept here
 * so that unbind can detach their listeners after clearing the activity's fields.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class ServiceDetailActivity_ViewBinding implements Unbinder {
  public ServiceDetailActivity target;

  public View rlFinishView;

  public View rlExpandView;

  @UiThread
  public ServiceDetailActivity_ViewBinding(ServiceDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.rl_finish, "field 'rlFinish' and method 'onClick'");
    target.rlFinish = Utils.castView(view, R.id.rl_finish, "field 'rlFinish'", RelativeLayout.class);
    rlFinishView = view;
    // DebouncingOnClickListener calls doClick only for taps it does not filter out, so rapid
    // repeat taps do not reach onClick again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_expand, "field 'rlExpand' and method 'onClick'");
    target.rlExpand = Utils.castView(view, R.id.rl_expand, "field 'rlExpand'", RelativeLayout.class);
    rlExpandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  /**
   * Clears the activity's view fields and detaches both click listeners; calling it a second time
   * throws IllegalStateException because target has already been set to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    ServiceDetailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.toolbar = null;
    target.rlFinish = null;
    target.rlExpand = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    rlFinishView.setOnClickListener(null);
    rlFinishView = null;
    rlExpandView.setOnClickListener(null);
    rlExpandView = null;
  }
}
