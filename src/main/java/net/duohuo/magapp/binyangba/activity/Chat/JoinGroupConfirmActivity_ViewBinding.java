/*
 * Binds the seven view fields of JoinGroupConfirmActivity from a source view by id and clears them
 * again on unbind. Each findRequiredViewAsType call fails with an exception when the id is missing
 * or the view has the wrong type, using the quoted field name in its message. unbind nulls the
 * target and every field, and a second call throws IllegalStateException.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class JoinGroupConfirmActivity_ViewBinding implements Unbinder {
  public JoinGroupConfirmActivity target;

  @UiThread
  public JoinGroupConfirmActivity_ViewBinding(JoinGroupConfirmActivity target, View source) {
    this.target = target;

    target.sdvGroup = Utils.findRequiredViewAsType(source, R.id.sdv_group, "field 'sdvGroup'", SimpleDraweeView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvGroupDes = Utils.findRequiredViewAsType(source, R.id.tv_group_des, "field 'tvGroupDes'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.btnJoin = Utils.findRequiredViewAsType(source, R.id.btn_join, "field 'btnJoin'", Button.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    JoinGroupConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvGroup = null;
    target.tvGroupName = null;
    target.tvGroupDes = null;
    target.tvNum = null;
    target.btnJoin = null;
    target.toolbar = null;
    target.btnBack = null;

  }
}
