/*
 * Butter Knife binder that fills the two view fields of AuthApplyListFragment from the source view
 * by id and nulls them on unbind. findRequiredViewAsType throws if a view is missing or of the
 * wrong type, and the field name in the message identifies which one.
 */
package net.duohuo.magapp.binyangba.fragment.my;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class AuthApplyListFragment_ViewBinding implements Unbinder {
  public AuthApplyListFragment target;

  @UiThread
  public AuthApplyListFragment_ViewBinding(AuthApplyListFragment target, View source) {
    this.target = target;

    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthApplyListFragment target = this.target;
    // unbind nulls target before clearing the fields, so a second call fails here instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_content = null;
    target.ll_empty = null;
  }
}
