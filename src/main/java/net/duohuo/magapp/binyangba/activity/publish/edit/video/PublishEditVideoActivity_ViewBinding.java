/*
 * Connects PublishEditVideoActivity's six view fields to views found by id under a given root
 * view. unbind hands the activity back by nulling each of those fields and dropping its own target
 * reference.
 */
package net.duohuo.magapp.binyangba.activity.publish.edit.video;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.camera.UnClickGLSurfaceView;

public class PublishEditVideoActivity_ViewBinding implements Unbinder {
  public PublishEditVideoActivity target;

  @UiThread
  public PublishEditVideoActivity_ViewBinding(PublishEditVideoActivity target, View source) {
    this.target = target;

    // The surface must be an UnClickGLSurfaceView to match the activity's field. Like every lookup
    // here, it throws, naming the field, when the id is missing or the view has another type.
    target.glSurfaceView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.glSurfaceView, "field 'glSurfaceView'", UnClickGLSurfaceView.class);
    target.rlBack = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.llFilter = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    target.llCover = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_cover, "field 'llCover'", LinearLayout.class);
    target.btnNextStep = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
    target.tvFilterDesc = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_filter_desc, "field 'tvFilterDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishEditVideoActivity target = this.target;
    // The target is nulled before the fields, so any later unbind call throws rather than clearing
    // an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.glSurfaceView = null;
    target.rlBack = null;
    target.llFilter = null;
    target.llCover = null;
    target.btnNextStep = null;
    target.tvFilterDesc = null;
  }
}
