/*
 * Connects PublishEditPhotoActivity's four view fields to views in a given root view, looked up by
 * resource id. unbind reverses this by nulling those fields and dropping the target.
 */
package net.duohuo.magapp.binyangba.activity.publish.edit.photo;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import net.duohuo.magapp.binyangba.R;

public class PublishEditPhotoActivity_ViewBinding implements Unbinder {
  public PublishEditPhotoActivity target;

  @UiThread
  public PublishEditPhotoActivity_ViewBinding(PublishEditPhotoActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from source or the view is of
    // another type. The activity is therefore never left half-bound.
    target.simpleDraweeView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.simpleDraweeView, "field 'simpleDraweeView'", SimpleDraweeView.class);
    target.rlBack = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.imvBack = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imv_back, "field 'imvBack'", ImageView.class);
    target.imvNextStep = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imv_next_step, "field 'imvNextStep'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishEditPhotoActivity target = this.target;
    // The target is cleared first, so a second unbind finds null and throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.simpleDraweeView = null;
    target.rlBack = null;
    target.imvBack = null;
    target.imvNextStep = null;
  }
}
