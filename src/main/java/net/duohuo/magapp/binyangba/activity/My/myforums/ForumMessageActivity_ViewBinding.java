/*
 * Binds the clear button, message list, refresh layout and close button of a ForumMessageActivity
 * from the given root view, and nulls those fields on unbind. A second unbind throws
 * IllegalStateException, because target has already been cleared.
 */
package net.duohuo.magapp.binyangba.activity.My.myforums;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class ForumMessageActivity_ViewBinding implements Unbinder {
  public ForumMessageActivity target;

  @UiThread
  public ForumMessageActivity_ViewBinding(ForumMessageActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong class, so the layout must
    // contain all four views.
    target.rl_clear_msg = Utils.findRequiredViewAsType(source, R.id.rl_clear_msg, "field 'rl_clear_msg'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_clear_msg = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.rl_finish = null;
  }
}
