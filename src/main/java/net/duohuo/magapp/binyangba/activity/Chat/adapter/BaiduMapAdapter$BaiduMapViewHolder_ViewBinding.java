/*
 * Connects a BaiduMapAdapter.BaiduMapViewHolder to its views: the constructor finds the poi_info,
 * poi_location and ic_choose views in the row and stores them in the holder's three fields, and
 * unbind sets those fields back to null.
 */
package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class BaiduMapAdapter$BaiduMapViewHolder_ViewBinding implements Unbinder {
  public BaiduMapAdapter.BaiduMapViewHolder target;

  @UiThread
  public BaiduMapAdapter$BaiduMapViewHolder_ViewBinding(BaiduMapAdapter.BaiduMapViewHolder target,
      View source) {
    this.target = target;

    target.location_name = Utils.findRequiredViewAsType(source, R.id.poi_info, "field 'location_name'", TextView.class);
    target.location_detail = Utils.findRequiredViewAsType(source, R.id.poi_location, "field 'location_detail'", TextView.class);
    target.ic_choose = Utils.findRequiredViewAsType(source, R.id.ic_choose, "field 'ic_choose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaiduMapAdapter.BaiduMapViewHolder target = this.target;
    // Clearing target makes the binding single use, so a second unbind call throws instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.location_name = null;
    target.location_detail = null;
    target.ic_choose = null;
  }
}
