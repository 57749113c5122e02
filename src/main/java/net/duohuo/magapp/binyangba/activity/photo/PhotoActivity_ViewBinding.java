/*
 * Looks up the toolbar, commit button, rl_finish layout and two text views in the source view and
 * stores each one in the matching PhotoActivity field; a required view that is absent makes the
 * lookup fail. No listeners are attached here, so unbind only has to clear the target and those
 * five fields.
 */
package net.duohuo.magapp.binyangba.activity.photo;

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

public class PhotoActivity_ViewBinding implements Unbinder {
  public PhotoActivity target;

  @UiThread
  public PhotoActivity_ViewBinding(PhotoActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.btn_commit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btn_commit'", Button.class);
    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.tv_yulan = Utils.findRequiredViewAsType(source, R.id.tv_yulan, "field 'tv_yulan'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the fields makes any repeated unbind hit the check above and
    // throw.
    this.target = null;

    target.toolbar = null;
    target.btn_commit = null;
    target.rl_finish = null;
    target.tv_yulan = null;
    target.tv_title = null;
  }
}
