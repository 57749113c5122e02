/*
 * Fills tv_time and tv_msg of GroupInformAdapter.ItemInformNoClickHolder by id from the item view
 * when the holder calls ButterKnife.bind, and clears both on unbind. Each lookup fails if its id
 * is missing or has another view type.
 */
package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class GroupInformAdapter$ItemInformNoClickHolder_ViewBinding implements Unbinder {
  public GroupInformAdapter.ItemInformNoClickHolder target;

  @UiThread
  public GroupInformAdapter$ItemInformNoClickHolder_ViewBinding(
      GroupInformAdapter.ItemInformNoClickHolder target, View source) {
    this.target = target;

    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupInformAdapter.ItemInformNoClickHolder target = this.target;
    // target is cleared before the fields, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time = null;
    target.tv_msg = null;
  }
}
