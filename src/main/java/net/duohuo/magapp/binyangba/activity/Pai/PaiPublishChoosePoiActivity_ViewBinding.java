/*
 * Binds the POI chooser screen's layout views into fields of PaiPublishChoosePoiActivity, and
 * clears them again later. The constructor looks up each view in source by id and assigns it
 * straight onto the target's fields, so those fields must stay non-private. unbind releases the
 * target reference first and then nulls every bound field. It may run only once per binding.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.baidu.mapapi.map.TextureMapView;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class PaiPublishChoosePoiActivity_ViewBinding implements Unbinder {
  public PaiPublishChoosePoiActivity target;

  @UiThread
  public PaiPublishChoosePoiActivity_ViewBinding(PaiPublishChoosePoiActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from source or the view has a different type; the
    // quoted field name appears in that exception's message.
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FrameLayout.class);
    target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.choosepoi_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.choose_title = Utils.findRequiredViewAsType(source, R.id.choosepoi_title, "field 'choose_title'", TextView.class);
    target.mBaiduMapView = Utils.findRequiredViewAsType(source, R.id.baidu_mapView, "field 'mBaiduMapView'", TextureMapView.class);
    target.btn_zoom_in = Utils.findRequiredViewAsType(source, R.id.btn_zoom_in, "field 'btn_zoom_in'", ImageButton.class);
    target.btn_zoom_out = Utils.findRequiredViewAsType(source, R.id.btn_zoom_out, "field 'btn_zoom_out'", ImageButton.class);
    target.btn_reset_location = Utils.findRequiredViewAsType(source, R.id.btn_reset_location, "field 'btn_reset_location'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaiPublishChoosePoiActivity target = this.target;
    // A second unbind, or an unbind after the target was released, fails loudly here rather than
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so any later call to unbind hits the
    // check above.
    this.target = null;

    target.tvText = null;
    target.flRoot = null;
    target.rl_finish = null;
    target.recyclerView = null;
    target.choose_title = null;
    target.mBaiduMapView = null;
    target.btn_zoom_in = null;
    target.btn_zoom_out = null;
    target.btn_reset_location = null;
  }
}
