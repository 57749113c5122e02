/*
 * Fills the four view fields of GroupInformAdapter.ItemInformClickHolder by id from the item view
 * it is given, and unbind clears them again. The constructor runs when the holder calls
 * ButterKnife.bind. findRequiredViewAsType fails when an id is missing or the view has another
 * type, and the quoted field name goes into that error message.
 */
package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class GroupInformAdapter$ItemInformClickHolder_ViewBinding implements Unbinder {
  public GroupInformAdapter.ItemInformClickHolder target;

  @UiThread
  public GroupInformAdapter$ItemInformClickHolder_ViewBinding(
      GroupInformAdapter.ItemInformClickHolder target, View source) {
    this.target = target;

    target.ll_click = Utils.findRequiredViewAsType(source, R.id.ll_click, "field 'll_click'", RelativeLayout.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_action = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tv_action'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupInformAdapter.ItemInformClickHolder target = this.target;
    // target is nulled by the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_click = null;
    target.tv_content = null;
    target.tv_time = null;
    target.tv_action = null;
  }
}
