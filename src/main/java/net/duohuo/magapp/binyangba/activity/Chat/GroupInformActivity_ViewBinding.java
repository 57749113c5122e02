/*
 * Binds by id, from a source view, the three views that GroupInformActivity uses into its public
 * fields, and clears them again on unbind.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class GroupInformActivity_ViewBinding implements Unbinder {
  public GroupInformActivity target;

  @UiThread
  public GroupInformActivity_ViewBinding(GroupInformActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has a different type, and the quoted field name
    // is used in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupInformActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rv_content = null;
    target.btn_back = null;
  }
}
