/*
 * ButterKnife view binding for ShowNormalFileActivity: the constructor assigns ll_showfile from
 * the source view, failing if the id is missing, and unbind clears it again.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class ShowNormalFileActivity_ViewBinding implements Unbinder {
  public ShowNormalFileActivity target;

  @UiThread
  public ShowNormalFileActivity_ViewBinding(ShowNormalFileActivity target, View source) {
    this.target = target;

    target.ll_showfile = Utils.findRequiredView(source, R.id.ll_showfile, "field 'll_showfile'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowNormalFileActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_showfile = null;
  }
}
