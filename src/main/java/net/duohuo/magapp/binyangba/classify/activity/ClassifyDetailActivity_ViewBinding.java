/*
 * Binds the views of ClassifyDetailActivity by id from a root view and releases them again, in the
 * style ButterKnife uses. The constructor assigns eleven fields on the target, and unbind nulls
 * those same eleven fields. unbind can succeed only once per binding.
 */
package net.duohuo.magapp.binyangba.classify.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

/**
 * 信息详情页面的视图绑定
 */
public class ClassifyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind clears it; a null value marks the binding as already
   * released.
   */
  public ClassifyDetailActivity target;

  @UiThread
  public ClassifyDetailActivity_ViewBinding(ClassifyDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from source or the view is not of the
    // given class; the quoted field name identifies the field in that failure message.
    target.imv_collect = Utils.findRequiredViewAsType(source, R.id.imv_collect, "field 'imv_collect'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.rel_root = Utils.findRequiredViewAsType(source, R.id.rel_root, "field 'rel_root'", RelativeLayout.class);
    target.icon_share = Utils.findRequiredViewAsType(source, R.id.icon_share, "field 'icon_share'", RelativeLayout.class);
    target.imv_close = Utils.findRequiredViewAsType(source, R.id.imv_close, "field 'imv_close'", ImageButton.class);
    target.rel_top_refresh = Utils.findRequiredViewAsType(source, R.id.rel_top_refresh, "field 'rel_top_refresh'", RelativeLayout.class);
    target.rel_novideo = Utils.findRequiredViewAsType(source, R.id.rel_novideo, "field 'rel_novideo'", RelativeLayout.class);
    target.video_fullView = Utils.findRequiredViewAsType(source, R.id.video_fullView, "field 'video_fullView'", FrameLayout.class);
    target.rl_collect = Utils.findRequiredViewAsType(source, R.id.rl_collect, "field 'rl_collect'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are, so a second unbind call hits the null check
    // above and throws.
    this.target = null;

    // Nulling each field the constructor set drops the activity's references to these views after
    // unbinding.
    target.imv_collect = null;
    target.tv_title = null;
    target.rl_finish = null;
    target.progressbar = null;
    target.rel_root = null;
    target.icon_share = null;
    target.imv_close = null;
    target.rel_top_refresh = null;
    target.rel_novideo = null;
    target.video_fullView = null;
    target.rl_collect = null;
  }
}
