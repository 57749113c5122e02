/*
 * Binds the single forecast view of a Weather15DayActivity to its field and clears it again. The
 * constructor requires the view to exist under the root with the right type, and unbind nulls the
 * field. A second unbind throws because the target reference is dropped first.
 */
package net.duohuo.magapp.binyangba.activity.weather;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.WeatherView.Weather15DayView;

public class Weather15DayActivity_ViewBinding implements Unbinder {

  public Weather15DayActivity target;

  @UiThread
  public Weather15DayActivity_ViewBinding(Weather15DayActivity target, View source) {
    this.target = target;

    target.weather15DayView = Utils.findRequiredViewAsType(source, R.id.weather15DayView, "field 'weather15DayView'", Weather15DayView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Weather15DayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weather15DayView = null;
  }
}
