/*
 * Binds CropImageActivity's clip layout field and hooks the OK button and finish row to
 * target.onClick through debouncing listeners, keeping both views so unbind can detach their
 * listeners. unbind clears the field and throws if called a second time.
 */
package net.duohuo.magapp.binyangba.activity.My;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.view.ClipImageLayout;

public class CropImageActivity_ViewBinding implements Unbinder {
  public CropImageActivity target;

  public View btnOkView;

  public View rlFinishView;

  @UiThread
  public CropImageActivity_ViewBinding(final CropImageActivity target, View source) {
    this.target = target;

    View view;
    target.mClipImageLayout = Utils.findRequiredViewAsType(source, R.id.id_clipImageLayout, "field 'mClipImageLayout'", ClipImageLayout.class);
    // btn_ok has no target field; only btnOkView holds it, for unbind.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
    rlFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CropImageActivity target = this.target;
    // Nulling target first makes any later unbind fail at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClipImageLayout = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
    rlFinishView.setOnClickListener(null);
    rlFinishView = null;
  }
}
