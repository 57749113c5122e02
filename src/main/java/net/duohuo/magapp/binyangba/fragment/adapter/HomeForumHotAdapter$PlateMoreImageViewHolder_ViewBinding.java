/*
 * Connects the three-image row holder to the views of its inflated row. The constructor looks up
 * each required view by id in the source view and stores it in the holder's field, and unbind
 * clears those fields again. The constructor must run on the UI thread before the holder's fields
 * are read. unbind may run only once, because a second call finds no target and throws. Three
 * fields take ids with other names: tv_author comes from tv_source, tv_comments_num from
 * tv_view_num and tv_post_time from tv_time.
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

import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class HomeForumHotAdapter$PlateMoreImageViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. The constructor sets it and unbind sets it to null, which is how a
   * repeated unbind is detected.
   */
  public HomeForumHotAdapter.PlateMoreImageViewHolder target;

  @UiThread
  public HomeForumHotAdapter$PlateMoreImageViewHolder_ViewBinding(HomeForumHotAdapter.PlateMoreImageViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing from the row or
    // the view has a different class, so the row layout must contain all sixteen ids.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tv_author'", TextView.class);
    target.tv_comments_num = Utils.findRequiredViewAsType(source, R.id.tv_view_num, "field 'tv_comments_num'", TextView.class);
    target.tv_post_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_post_time'", TextView.class);
    target.icon_spread = Utils.findRequiredViewAsType(source, R.id.icon_spread, "field 'icon_spread'", ImageView.class);
    target.image_first = Utils.findRequiredViewAsType(source, R.id.image_first, "field 'image_first'", SimpleDraweeView.class);
    target.image_second = Utils.findRequiredViewAsType(source, R.id.image_second, "field 'image_second'", SimpleDraweeView.class);
    target.image_third = Utils.findRequiredViewAsType(source, R.id.image_third, "field 'image_third'", SimpleDraweeView.class);
    target.tv_image_num = Utils.findRequiredViewAsType(source, R.id.tv_image_num, "field 'tv_image_num'", TextView.class);
    target.rl_first = Utils.findRequiredViewAsType(source, R.id.rl_first, "field 'rl_first'", RelativeLayout.class);
    target.rl_second = Utils.findRequiredViewAsType(source, R.id.rl_second, "field 'rl_second'", RelativeLayout.class);
    target.rl_third = Utils.findRequiredViewAsType(source, R.id.rl_third, "field 'rl_third'", RelativeLayout.class);
    target.ll_image = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'll_image'", LinearLayout.class);
    target.icon_gif_first = Utils.findRequiredViewAsType(source, R.id.icon_gif_first, "field 'icon_gif_first'", SimpleDraweeView.class);
    target.icon_gif_second = Utils.findRequiredViewAsType(source, R.id.icon_gif_second, "field 'icon_gif_second'", SimpleDraweeView.class);
    target.icon_gif_third = Utils.findRequiredViewAsType(source, R.id.icon_gif_third, "field 'icon_gif_third'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeForumHotAdapter.PlateMoreImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind stops at the check above.
    this.target = null;

    target.tv_title = null;
    target.tv_author = null;
    target.tv_comments_num = null;
    target.tv_post_time = null;
    target.icon_spread = null;
    target.image_first = null;
    target.image_second = null;
    target.image_third = null;
    target.tv_image_num = null;
    target.rl_first = null;
    target.rl_second = null;
    target.rl_third = null;
    target.ll_image = null;
    target.icon_gif_first = null;
    target.icon_gif_second = null;
    target.icon_gif_third = null;
  }
}
