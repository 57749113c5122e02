/*
 * Binds ten views of a ViewVideoActivity to its fields and clears them again. The constructor
 * looks up each view by resource ID under the given root view, checks its type, and stores it on
 * the target. unbind nulls the same ten fields. The binding holds the target reference only from
 * construction until the one allowed unbind call.
 */
package net.duohuo.magapp.binyangba.activity.video;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.FixedViewPager;

public class ViewVideoActivity_ViewBinding implements Unbinder {

  /**
   * Set by the constructor and cleared by unbind; a null value here means the bindings were
   * already released.
   */
  public ViewVideoActivity target;

  @UiThread
  public ViewVideoActivity_ViewBinding(ViewVideoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the ID is absent or the view has another class; the
    // quoted field name is used only in that error message.
    target.rlFinish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rlFinish'", RelativeLayout.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", FixedViewPager.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.tvReasonTitle = Utils.findRequiredViewAsType(source, R.id.tv_reason_title, "field 'tvReasonTitle'", TextView.class);
    target.tvReasonDetail = Utils.findRequiredViewAsType(source, R.id.tv_reason_detail, "field 'tvReasonDetail'", TextView.class);
    target.tvEditRight = Utils.findRequiredViewAsType(source, R.id.tv_edit_right, "field 'tvEditRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking a local copy and then nulling the field makes a second unbind call throw
    // IllegalStateException instead of clearing twice.
    ViewVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the activity's references are dropped; the views themselves and the layout are left
    // untouched.
    target.rlFinish = null;
    target.tvPosition = null;
    target.btnCommit = null;
    target.toolbar = null;
    target.viewPager = null;
    target.tvEdit = null;
    target.rlBottom = null;
    target.tvReasonTitle = null;
    target.tvReasonDetail = null;
    target.tvEditRight = null;
  }
}
