/*
 * Fills and clears the two TextView fields of a MapSeachAdapter.BaiduMapViewHolder. The
 * constructor looks up the name and address views by id in the row view. ButterKnife's
 * findRequiredViewAsType throws if a view is missing or has the wrong type, naming the field in
 * its message. unbind nulls both fields and the target.
 */
package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;

public class MapSeachAdapter$BaiduMapViewHolder_ViewBinding implements Unbinder {
  public MapSeachAdapter.BaiduMapViewHolder target;

  @UiThread
  public MapSeachAdapter$BaiduMapViewHolder_ViewBinding(MapSeachAdapter.BaiduMapViewHolder target,
      View source) {
    this.target = target;

    target.location_name = Utils.findRequiredViewAsType(source, R.id.poi_info, "field 'location_name'", TextView.class);
    target.location_detail = Utils.findRequiredViewAsType(source, R.id.poi_location, "field 'location_detail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapSeachAdapter.BaiduMapViewHolder target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.location_name = null;
    target.location_detail = null;
  }
}
