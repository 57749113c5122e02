/*
 * Copies view references from an inflated row into the public fields of a PlateOneImageViewHolder,
 * and clears them again later. The constructor looks up each view by id and fails if one is
 * missing or has the wrong type. unbind nulls the same fields and can run only once per binding.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import net.duohuo.magapp.binyangba.R;

public class HomeForumHotAdapter$PlateOneImageViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  public HomeForumHotAdapter.PlateOneImageViewHolder target;

  @UiThread
  public HomeForumHotAdapter$PlateOneImageViewHolder_ViewBinding(HomeForumHotAdapter.PlateOneImageViewHolder target,
      View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The field names and view ids differ here: tv_author takes the view tv_source and
    // tv_comments_num takes tv_view_num, so renaming a layout id means editing this lookup, not
    // the field.
    target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tv_author'", TextView.class);
    target.tv_comments_num = Utils.findRequiredViewAsType(source, R.id.tv_view_num, "field 'tv_comments_num'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", SimpleDraweeView.class);
    target.tv_image_num = Utils.findRequiredViewAsType(source, R.id.tv_image_num, "field 'tv_image_num'", TextView.class);
    target.icon_spread = Utils.findRequiredViewAsType(source, R.id.icon_spread, "field 'icon_spread'", ImageView.class);
    target.icon_gif = Utils.findRequiredViewAsType(source, R.id.icon_gif, "field 'icon_gif'", ImageView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.rlImage = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'rlImage'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeForumHotAdapter.PlateOneImageViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_author = null;
    target.tv_comments_num = null;
    target.image = null;
    target.tv_image_num = null;
    target.icon_spread = null;
    target.icon_gif = null;
    target.ll_bottom = null;
    target.rlImage = null;
  }
}
