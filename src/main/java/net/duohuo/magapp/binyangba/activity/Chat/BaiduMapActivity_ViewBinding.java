/*
 * Binds the fifteen view fields of BaiduMapActivity from a layout view for ButterKnife. The
 * constructor looks up each id and assigns it with its expected type. Among these are a Baidu
 * TextureMapView, zoom and reset buttons, a location RecyclerView and a send button. A missing id
 * or wrong view class makes the lookup throw and names the field in the message. No click
 * listeners are installed, so the binding keeps only the target. unbind nulls the same fifteen
 * fields and can run only once.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;

import net.duohuo.magapp.binyangba.R;

public class BaiduMapActivity_ViewBinding implements Unbinder {
  public BaiduMapActivity target;

  @UiThread
  public BaiduMapActivity_ViewBinding(BaiduMapActivity target, View source) {
    this.target = target;

    // The field name differs from the id here: sendButton is taken from btn_location_send, and the
    // message uses the field name.
    target.sendButton = Utils.findRequiredViewAsType(source, R.id.btn_location_send, "field 'sendButton'", Button.class);
    target.imb_back = Utils.findRequiredViewAsType(source, R.id.imb_back, "field 'imb_back'", RelativeLayout.class);
    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
    // The map is found as an ordinary view; this binding does not start or manage the map itself.
    target.mBaiduMapView = Utils.findRequiredViewAsType(source, R.id.baidu_mapView, "field 'mBaiduMapView'", TextureMapView.class);
    target.btn_zoom_in = Utils.findRequiredViewAsType(source, R.id.btn_zoom_in, "field 'btn_zoom_in'", ImageButton.class);
    target.btn_zoom_out = Utils.findRequiredViewAsType(source, R.id.btn_zoom_out, "field 'btn_zoom_out'", ImageButton.class);
    target.btn_reset_location = Utils.findRequiredViewAsType(source, R.id.btn_reset_location, "field 'btn_reset_location'", ImageButton.class);
    // The field locationRecyclerView is bound from the generic recyclerView id.
    target.locationRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'locationRecyclerView'", RecyclerView.class);
    target.rl_mylocation = Utils.findRequiredViewAsType(source, R.id.rl_mylocation, "field 'rl_mylocation'", RelativeLayout.class);
    target.tv_mylocation_name = Utils.findRequiredViewAsType(source, R.id.tv_mylocation_name, "field 'tv_mylocation_name'", TextView.class);
    target.image_selected = Utils.findRequiredViewAsType(source, R.id.image_selected, "field 'image_selected'", ImageView.class);
    target.ll_location_detail = Utils.findRequiredViewAsType(source, R.id.ll_location_detail, "field 'll_location_detail'", LinearLayout.class);
    target.imvCenterMark = Utils.findRequiredViewAsType(source, R.id.imv_center_mark, "field 'imvCenterMark'", ImageView.class);
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
    target.fl_root = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'fl_root'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaiduMapActivity target = this.target;
    // Calling unbind again throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field cleared here matches one assignment in the constructor, so nothing stays bound to
    // the released layout.
    target.sendButton = null;
    target.imb_back = null;
    target.tool_bar = null;
    target.mBaiduMapView = null;
    target.btn_zoom_in = null;
    target.btn_zoom_out = null;
    target.btn_reset_location = null;
    target.locationRecyclerView = null;
    target.rl_mylocation = null;
    target.tv_mylocation_name = null;
    target.image_selected = null;
    target.ll_location_detail = null;
    target.imvCenterMark = null;
    target.tv_text = null;
    target.fl_root = null;
  }
}
