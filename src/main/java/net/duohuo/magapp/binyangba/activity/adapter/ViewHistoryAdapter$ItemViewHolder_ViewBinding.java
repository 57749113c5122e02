/*
 * Connects the six view fields of ViewHistoryAdapter.ItemViewHolder to views in an inflated row,
 * and releases them again. The constructor fills each field by id from the source view, and unbind
 * clears them, so unbind can succeed only once after construction.
 */
package net.duohuo.magapp.binyangba.activity.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class ViewHistoryAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public ViewHistoryAdapter.ItemViewHolder target;

  @UiThread
  public ViewHistoryAdapter$ItemViewHolder_ViewBinding(ViewHistoryAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires a view with that id and of that type; the quoted field name is used in
    // the error if it is missing.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.numLike = Utils.findRequiredViewAsType(source, R.id.num_like, "field 'numLike'", TextView.class);
    target.numComment = Utils.findRequiredViewAsType(source, R.id.num_comment, "field 'numComment'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHistoryAdapter.ItemViewHolder target = this.target;
    // A second unbind finds target already null and throws, instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.userName = null;
    target.time = null;
    target.numLike = null;
    target.numComment = null;
    target.container = null;
  }
}
