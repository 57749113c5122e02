/*
 * Binds UploadVideoActivity's finish button and recycler view by id in the constructor and nulls
 * both fields again in unbind(), which may run once only.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class UploadVideoActivity_ViewBinding implements Unbinder {
  public UploadVideoActivity target;

  @UiThread
  public UploadVideoActivity_ViewBinding(UploadVideoActivity target, View source) {
    this.target = target;

    target.btnFinish = Utils.findRequiredViewAsType(source, R.id.btn_finish, "field 'btnFinish'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadVideoActivity target = this.target;
    // Target is cleared on the first call, so any second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnFinish = null;
    target.recyclerView = null;
  }
}
