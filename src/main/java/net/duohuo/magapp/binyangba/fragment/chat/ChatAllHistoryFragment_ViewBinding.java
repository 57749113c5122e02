/*
 * Connects the chat history fragment's five view fields to views looked up by id in a supplied
 * root view, and clears them again on unbind. The constructor must run before the fragment reads
 * any of those fields. Unbind empties both this binding's reference and those fields.
 */
package net.duohuo.magapp.binyangba.fragment.chat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class ChatAllHistoryFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment so unbind can reach the same instance; it is non-null only between
   * construction and the first unbind.
   */
  public ChatAllHistoryFragment target;

  @UiThread
  public ChatAllHistoryFragment_ViewBinding(ChatAllHistoryFragment target, View source) {
    this.target = target;

    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.errorItemContainer = Utils.findRequiredViewAsType(source, R.id.ll_error_item, "field 'errorItemContainer'", LinearLayout.class);
    target.tv_connect_errormsg = Utils.findRequiredViewAsType(source, R.id.tv_connect_errormsg, "field 'tv_connect_errormsg'", TextView.class);
    target.fragment_Chat = Utils.findRequiredViewAsType(source, R.id.fragment_Chat, "field 'fragment_Chat'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAllHistoryFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so that afterwards the binding keeps no reference to the
    // fragment.
    this.target = null;

    target.swiperefreshlayout = null;
    target.recyclerView = null;
    target.errorItemContainer = null;
    target.tv_connect_errormsg = null;
    target.fragment_Chat = null;
  }
}
