/*
 * Binds the five views that MyPrivateMsgHistoryActivity marks with @BindView to its public fields
 * by resource id, and sets those fields back to null on unbind.
 */
package net.duohuo.magapp.binyangba.activity.My.privateMessage;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class MyPrivateMsgHistoryActivity_ViewBinding implements Unbinder {
  public MyPrivateMsgHistoryActivity target;

  /**
   * Every lookup is required: a view missing from source, or of another class, makes the
   * constructor throw. The quoted field description names the field in the error. source is the
   * view tree that is searched.
   */
  @UiThread
  public MyPrivateMsgHistoryActivity_ViewBinding(MyPrivateMsgHistoryActivity target,
      View source) {
    this.target = target;

    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.msg_history_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.msg_history_title = Utils.findRequiredViewAsType(source, R.id.msg_history_title, "field 'msg_history_title'", TextView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.msg_history_swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    target.msg_history_btn_tochat = Utils.findRequiredViewAsType(source, R.id.msg_history_btn_tochat, "field 'msg_history_btn_tochat'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPrivateMsgHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_finish = null;
    target.recyclerView = null;
    target.msg_history_title = null;
    target.swiperefreshlayout = null;
    target.msg_history_btn_tochat = null;
  }
}
