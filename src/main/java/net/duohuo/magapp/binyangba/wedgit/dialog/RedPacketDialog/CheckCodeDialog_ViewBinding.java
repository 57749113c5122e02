/*
 * Fills CheckCodeDialog's three view fields from the inflated layout by id and clears them again.
 * findRequiredViewAsType throws if a view is missing or has the wrong type. unbind works once: it
 * nulls target first, so a second call throws IllegalStateException.
 */
package net.duohuo.magapp.binyangba.wedgit.dialog.RedPacketDialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class CheckCodeDialog_ViewBinding implements Unbinder {
  public CheckCodeDialog target;

  @UiThread
  public CheckCodeDialog_ViewBinding(CheckCodeDialog target, View source) {
    this.target = target;

    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.imvClose = Utils.findRequiredViewAsType(source, R.id.imv_close, "field 'imvClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckCodeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared; this is what makes a repeated unbind fail
    // the check above.
    this.target = null;

    target.etCode = null;
    target.tvConfirm = null;
    target.imvClose = null;
  }
}
