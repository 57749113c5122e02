/*
 * Wires each view field of a RankAdapter.ViewHolder to its child view in a ranking row, and later
 * clears those fields. The constructor looks up every id under the given source view and casts it
 * to the field's type. A layout that lacks an id, or holds a different widget type, makes
 * construction fail at once. unbind may run at most once afterwards; it drops the holder's view
 * references so the holder no longer keeps the row's views alive.
 */
package net.duohuo.magapp.binyangba.activity.Forum.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.UserLevelLayout;

// Generated code from Butter Knife. Do not modify!
public class RankAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind; null here means the bindings were already
   * cleared.
   */
  public RankAdapter.ViewHolder target;

  @UiThread
  public RankAdapter$ViewHolder_ViewBinding(RankAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.sdv_image = Utils.findRequiredViewAsType(source, R.id.sdv_image, "field 'sdv_image'", SimpleDraweeView.class);
    target.imv_vip = Utils.findRequiredViewAsType(source, R.id.imv_vip, "field 'imv_vip'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_follow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tv_follow'", TextView.class);
    target.user_level = Utils.findRequiredViewAsType(source, R.id.user_level, "field 'user_level'", UserLevelLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankAdapter.ViewHolder target = this.target;
    // A second unbind call reaches this line and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_num = null;
    target.sdv_image = null;
    target.imv_vip = null;
    target.tv_name = null;
    target.tv_follow = null;
    target.user_level = null;
  }
}
