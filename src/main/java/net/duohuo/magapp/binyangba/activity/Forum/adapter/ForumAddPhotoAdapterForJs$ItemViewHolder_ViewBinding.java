/*
 * Fills the five view fields of ForumAddPhotoAdapterForJs.ItemViewHolder from an inflated item
 * layout and clears them again. The constructor does the lookups and unbind releases them.
 */
package net.duohuo.magapp.binyangba.activity.Forum.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class ForumAddPhotoAdapterForJs$ItemViewHolder_ViewBinding implements Unbinder {
  private ForumAddPhotoAdapterForJs.ItemViewHolder target;

  @UiThread
  public ForumAddPhotoAdapterForJs$ItemViewHolder_ViewBinding(ForumAddPhotoAdapterForJs.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup uses ButterKnife's required-view helper. It throws an exception naming the field
    // when the id is absent or the view has another type.
    target.image = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'image'", SimpleDraweeView.class);
    target.icon_pic_del = Utils.findRequiredViewAsType(source, R.id.icon_pic_del, "field 'icon_pic_del'", ImageView.class);
    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
    target.imv_play = Utils.findRequiredViewAsType(source, R.id.imv_play, "field 'imv_play'", ImageView.class);
    target.pgb_holder = Utils.findRequiredViewAsType(source, R.id.pgb_holder, "field 'pgb_holder'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumAddPhotoAdapterForJs.ItemViewHolder target = this.target;
    // Bindings can be cleared only once: because target is nulled first, a second unbind call
    // throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.icon_pic_del = null;
    target.fl_content = null;
    target.imv_play = null;
    target.pgb_holder = null;
  }
}
