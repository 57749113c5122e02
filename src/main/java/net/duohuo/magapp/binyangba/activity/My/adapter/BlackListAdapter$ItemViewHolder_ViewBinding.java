/*
 * Binds the avatar, nickname and remove-button views of a BlackListAdapter.ItemViewHolder by id
 * when ButterKnife.bind runs in that holder, and unbind sets them back to null.
 */
package net.duohuo.magapp.binyangba.activity.My.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class BlackListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public BlackListAdapter.ItemViewHolder target;

  @UiThread
  public BlackListAdapter$ItemViewHolder_ViewBinding(BlackListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Lookups throw if the row view lacks one of these ids or holds a view of another type there.
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", SimpleDraweeView.class);
    target.txNickname = Utils.findRequiredViewAsType(source, R.id.tx_nickname, "field 'txNickname'", TextView.class);
    target.btnRemove = Utils.findRequiredViewAsType(source, R.id.btn_remove, "field 'btnRemove'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlackListAdapter.ItemViewHolder target = this.target;
    // Calling unbind twice throws here; subclasses that override unbind must call it, as
    // @CallSuper requires.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head = null;
    target.txNickname = null;
    target.btnRemove = null;
  }
}
