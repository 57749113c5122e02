/*
 * Looks up the surfaceview view in a source view and stores it in the fragment's surfaceView
 * field, failing if the view is missing or has another type. unbind clears that field and works
 * only once; a second call throws IllegalStateException.
 */
package net.duohuo.magapp.binyangba.activity.guide;

import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class GuideSurfaceViewFragment_ViewBinding implements Unbinder {
  public GuideSurfaceViewFragment target;

  @UiThread
  public GuideSurfaceViewFragment_ViewBinding(GuideSurfaceViewFragment target, View source) {
    this.target = target;

    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceview, "field 'surfaceView'", SurfaceView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideSurfaceViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surfaceView = null;
  }
}
