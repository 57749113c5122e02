/*
 * Connects the image and icon_pic_del fields of PostAlbumAdapter.ItemViewHolder to views in a row.
 * ButterKnife.bind locates this class by its name. unbind clears the fields again and may be
 * called only once.
 */
package net.duohuo.magapp.binyangba.activity.Forum.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class PostAlbumAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public PostAlbumAdapter.ItemViewHolder target;

  @UiThread
  public PostAlbumAdapter$ItemViewHolder_ViewBinding(PostAlbumAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name goes into that error message.
    target.image = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'image'", SimpleDraweeView.class);
    target.icon_pic_del = Utils.findRequiredViewAsType(source, R.id.icon_pic_del, "field 'icon_pic_del'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostAlbumAdapter.ItemViewHolder target = this.target;
    // A second unbind fails here, because the first unbind set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.icon_pic_del = null;
  }
}
