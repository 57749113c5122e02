/*
 * Looks up the three views of a login drop-down row by resource id and writes them into the
 * holder's fields, then sets those fields back to null on unbind.
 */
package net.duohuo.magapp.binyangba.activity.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class LoginDropDownAdapter$ViewHolder_ViewBinding implements Unbinder {
  public LoginDropDownAdapter.ViewHolder target;

  @UiThread
  public LoginDropDownAdapter$ViewHolder_ViewBinding(LoginDropDownAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name appears in that error.
    target.phone = Utils.findRequiredViewAsType(source, R.id.textview, "field 'phone'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", LinearLayout.class);
    target.linear_phone = Utils.findRequiredViewAsType(source, R.id.linear_phone, "field 'linear_phone'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginDropDownAdapter.ViewHolder target = this.target;
    // unbind works only once; a second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.delete = null;
    target.linear_phone = null;
  }
}
