/*
 * Binds the three error-screen views by id onto the activity's fields. A missing view or a view of
 * the wrong type makes the constructor throw.
 */
package net.duohuo.magapp.binyangba;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.qianfanyun.qfui.rlayout.RTextView;

import butterknife.internal.Utils;

public class ShowErrorActivity_ViewBinding implements Unbinder {
  public ShowErrorActivity target;

  @UiThread
  public ShowErrorActivity_ViewBinding(ShowErrorActivity target, View source) {
    this.target = target;

    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.tvErrorLocation = Utils.findRequiredViewAsType(source, R.id.tv_error_location, "field 'tvErrorLocation'", TextView.class);
    target.rvRestart = Utils.findRequiredViewAsType(source, R.id.rv_restart, "field 'rvRestart'", RTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowErrorActivity target = this.target;
    // Clearing target first means a second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvError = null;
    target.tvErrorLocation = null;
    target.rvRestart = null;
  }
}
