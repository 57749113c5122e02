/*
 * Binds the three views that MyPrivateMsgActivity marks with @BindView to its public fields by
 * resource id, and sets those fields back to null on unbind.
 */
package net.duohuo.magapp.binyangba.activity.My.privateMessage;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class MyPrivateMsgActivity_ViewBinding implements Unbinder {
  public MyPrivateMsgActivity target;

  /**
   * Each lookup throws if source has no view with that id or the view is of another class. The
   * quoted field description names the field in that error.
   */
  @UiThread
  public MyPrivateMsgActivity_ViewBinding(MyPrivateMsgActivity target, View source) {
    this.target = target;

    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPrivateMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_finish = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
