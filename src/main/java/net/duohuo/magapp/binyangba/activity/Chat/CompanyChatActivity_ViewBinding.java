/*
 * Connects CompanyChatActivity's annotated view fields and its finish-button click to views found
 * in a source view, and clears them again on unbind.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class CompanyChatActivity_ViewBinding implements Unbinder {
  public CompanyChatActivity target;

  /**
   * Kept so that unbind can detach the click listener from the finish view.
   */
  public View finishView;

  @UiThread
  public CompanyChatActivity_ViewBinding(final CompanyChatActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has another type, so a layout mismatch surfaces at binding time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_group_chat_activity, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.TvChatGroupName = Utils.findRequiredViewAsType(source, R.id.tv_chat_group_name, "field 'TvChatGroupName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
    finishView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyChatActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.TvChatGroupName = null;

    finishView.setOnClickListener(null);
    finishView = null;
  }
}
