/*
 * Binds the weather detail screen's views. The constructor looks each id up under the given root
 * view and stores the view in the matching field of WeatherDetailActivity, and unbind sets every
 * one of those fields back to null. ButterKnife's Utils.findRequiredViewAsType throws
 * IllegalStateException when an id is absent from the layout or its view is of another class; the
 * quoted "field '…'" text only names the field in that message. The binding holds the activity in
 * target from construction until unbind, and unbind works once per binding. A field added to the
 * activity needs both a lookup here and a matching null in unbind, or it keeps its view after
 * unbind.
 */
package net.duohuo.magapp.binyangba.activity.weather;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.facebook.drawee.view.SimpleDraweeView;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.CircleIndicator;
import net.duohuo.magapp.binyangba.wedgit.CyclePaiViewPager;
import net.duohuo.magapp.binyangba.wedgit.WeatherView.Weather24HourView;

public class WeatherDetailActivity_ViewBinding implements Unbinder {

    /**
     * The activity whose fields are filled. It is null once unbind has run, which is how a second
     * unbind is detected.
     */
    public WeatherDetailActivity target;

    /**
     * Runs on the main thread after the activity's layout is in place, so source must hold every
     * id below. The first absent or mistyped id stops the binding with an exception, and the
     * fields set before it stay set.
     */
    @UiThread
    public WeatherDetailActivity_ViewBinding(final WeatherDetailActivity target, View source) {
        this.target = target;

        // The top bar buttons and the header block: city, current temperature and weather, the
        // wind, ray and index label/value pairs, and the header images. Each id's view must be of
        // the class named, since the result is cast to it.
        target.iv_add_city = Utils.findRequiredViewAsType(source, R.id.iv_add_city, "field 'iv_add_city'", ImageView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tvHeaderCity = Utils.findRequiredViewAsType(source, R.id.tv_header_city, "field 'tvHeaderCity'", TextView.class);
        target.tvHeaderTemperature = Utils.findRequiredViewAsType(source, R.id.tv_header_temperature, "field 'tvHeaderTemperature'", TextView.class);
        target.tvHeaderWeather = Utils.findRequiredViewAsType(source, R.id.tv_header_weather, "field 'tvHeaderWeather'", TextView.class);
        target.tvWind = Utils.findRequiredViewAsType(source, R.id.tv_wind, "field 'tvWind'", TextView.class);
        target.tvWindValue = Utils.findRequiredViewAsType(source, R.id.tv_wind_value, "field 'tvWindValue'", TextView.class);
        target.tvRay = Utils.findRequiredViewAsType(source, R.id.tv_ray, "field 'tvRay'", TextView.class);
        target.tvRayValue = Utils.findRequiredViewAsType(source, R.id.tv_ray_value, "field 'tvRayValue'", TextView.class);
        target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
        target.tvIndexValue = Utils.findRequiredViewAsType(source, R.id.tv_index_value, "field 'tvIndexValue'", TextView.class);
        target.imvWeatherTerm = Utils.findRequiredViewAsType(source, R.id.imv_weather_term, "field 'imvWeatherTerm'", ImageView.class);
        target.sdvHead = Utils.findRequiredViewAsType(source, R.id.sdv_head, "field 'sdvHead'", SimpleDraweeView.class);
        // Three forecast rows, each with the same five views: day, weather, temperature, index and
        // icon. Renaming one row's ids means changing its five lines here and the five matching
        // nulls in unbind.
        target.tvFirstDay = Utils.findRequiredViewAsType(source, R.id.tv_first_day, "field 'tvFirstDay'", TextView.class);
        target.tvFirstDayWeather = Utils.findRequiredViewAsType(source, R.id.tv_first_day_weather, "field 'tvFirstDayWeather'", TextView.class);
        target.tvFirstDayTemperature = Utils.findRequiredViewAsType(source, R.id.tv_first_day_temperature, "field 'tvFirstDayTemperature'", TextView.class);
        target.tvFirstDayIndex = Utils.findRequiredViewAsType(source, R.id.tv_first_day_index, "field 'tvFirstDayIndex'", TextView.class);
        target.imvWeatherFirst = Utils.findRequiredViewAsType(source, R.id.imv_weather_first, "field 'imvWeatherFirst'", ImageView.class);
        target.tvSecondDay = Utils.findRequiredViewAsType(source, R.id.tv_second_day, "field 'tvSecondDay'", TextView.class);
        target.tvSecondDayWeather = Utils.findRequiredViewAsType(source, R.id.tv_second_day_weather, "field 'tvSecondDayWeather'", TextView.class);
        target.tvSecondDayTemperature = Utils.findRequiredViewAsType(source, R.id.tv_second_day_temperature, "field 'tvSecondDayTemperature'", TextView.class);
        target.tvSecondDayIndex = Utils.findRequiredViewAsType(source, R.id.tv_second_day_index, "field 'tvSecondDayIndex'", TextView.class);
        target.imvWeatherSecond = Utils.findRequiredViewAsType(source, R.id.imv_weather_second, "field 'imvWeatherSecond'", ImageView.class);
        target.tvThirdDay = Utils.findRequiredViewAsType(source, R.id.tv_third_day, "field 'tvThirdDay'", TextView.class);
        target.tvThirdDayWeather = Utils.findRequiredViewAsType(source, R.id.tv_third_day_weather, "field 'tvThirdDayWeather'", TextView.class);
        target.tvThirdDayTemperature = Utils.findRequiredViewAsType(source, R.id.tv_third_day_temperature, "field 'tvThirdDayTemperature'", TextView.class);
        target.tvThirdDayIndex = Utils.findRequiredViewAsType(source, R.id.tv_third_day_index, "field 'tvThirdDayIndex'", TextView.class);
        target.imvWeatherThird = Utils.findRequiredViewAsType(source, R.id.imv_weather_third, "field 'imvWeatherThird'", ImageView.class);
        // The 15-day link, then four advice blocks (temperature, ray, pm, clothes), each an icon,
        // a title and a detail text.
        target.tvSee15Day = Utils.findRequiredViewAsType(source, R.id.tv_see_15_day, "field 'tvSee15Day'", TextView.class);
        target.imvAdviseTemperature = Utils.findRequiredViewAsType(source, R.id.imv_advise_temperature, "field 'imvAdviseTemperature'", ImageView.class);
        target.tvAdviseTemperature = Utils.findRequiredViewAsType(source, R.id.tv_advise_temperature, "field 'tvAdviseTemperature'", TextView.class);
        target.tvAdviseTemperatureDetail = Utils.findRequiredViewAsType(source, R.id.tv_advise_temperature_detail, "field 'tvAdviseTemperatureDetail'", TextView.class);
        target.imvAdviseRay = Utils.findRequiredViewAsType(source, R.id.imv_advise_ray, "field 'imvAdviseRay'", ImageView.class);
        target.tvAdviseRay = Utils.findRequiredViewAsType(source, R.id.tv_advise_ray, "field 'tvAdviseRay'", TextView.class);
        target.tvAdviseRayDetail = Utils.findRequiredViewAsType(source, R.id.tv_advise_ray_detail, "field 'tvAdviseRayDetail'", TextView.class);
        target.imvAdvisePm = Utils.findRequiredViewAsType(source, R.id.imv_advise_pm, "field 'imvAdvisePm'", ImageView.class);
        target.tvAdvisePm = Utils.findRequiredViewAsType(source, R.id.tv_advise_pm, "field 'tvAdvisePm'", TextView.class);
        target.tvAdvisePmDetail = Utils.findRequiredViewAsType(source, R.id.tv_advise_pm_detail, "field 'tvAdvisePmDetail'", TextView.class);
        target.imvAdviseClothes = Utils.findRequiredViewAsType(source, R.id.imv_advise_clothes, "field 'imvAdviseClothes'", ImageView.class);
        target.tvAdviseClothes = Utils.findRequiredViewAsType(source, R.id.tv_advise_clothes, "field 'tvAdviseClothes'", TextView.class);
        target.tvAdviseClothesDetail = Utils.findRequiredViewAsType(source, R.id.tv_advise_clothes_detail, "field 'tvAdviseClothesDetail'", TextView.class);
        // The hour-by-hour chart and the screen's root FrameLayout; both are looked up as their
        // own classes, so the layout must declare them as such.
        target.weather24HourView = Utils.findRequiredViewAsType(source, R.id.weather_24_hour_view, "field 'weather24HourView'", Weather24HourView.class);
        target.activityWeatherDetail = Utils.findRequiredViewAsType(source, R.id.activity_weather_detail, "field 'activityWeatherDetail'", FrameLayout.class);
        // These four lines, and tv_ad_divide below, use findRequiredView, which only checks that
        // the id exists, so these fields accept a view of any class.
        target.viewHeaderLine = Utils.findRequiredView(source, R.id.view_header_line, "field 'viewHeaderLine'");
        target.viewFirstDayLine = Utils.findRequiredView(source, R.id.view_first_day_line, "field 'viewFirstDayLine'");
        target.viewSecondDayLine = Utils.findRequiredView(source, R.id.view_second_day_line, "field 'viewSecondDayLine'");
        target.viewThirdDayLine = Utils.findRequiredView(source, R.id.view_third_day_line, "field 'viewThirdDayLine'");
        target.tv_lunar = Utils.findRequiredViewAsType(source, R.id.tv_lunar, "field 'tv_lunar'", TextView.class);
        // The cycling pager with its circle indicator, the ad and toolbar RelativeLayouts, and the
        // ad divider.
        target.cycleViewpager = Utils.findRequiredViewAsType(source, R.id.cycle_viewpager, "field 'cycleViewpager'", CyclePaiViewPager.class);
        target.indicator_default = Utils.findRequiredViewAsType(source, R.id.indicator_default, "field 'indicator_default'", CircleIndicator.class);
        target.rl_ad = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rl_ad'", RelativeLayout.class);
        target.rl_toolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rl_toolbar'", RelativeLayout.class);
        target.tv_ad_divide = Utils.findRequiredView(source, R.id.tv_ad_divide, "field 'tv_ad_divide'");
    }

    @CallSuper
    @Override
    public void unbind() {
        WeatherDetailActivity target = this.target;
        // A second unbind on the same binding throws here instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so this binding no longer holds the activity and any later
        // unbind fails the check above.
        this.target = null;

        // Every view field is set to null, so the activity no longer holds its old view tree; code
        // that reads these fields after unbind gets null.
        target.iv_add_city = null;
        target.iv_back = null;
        target.tvHeaderCity = null;
        target.tvHeaderTemperature = null;
        target.tvHeaderWeather = null;
        target.tvWind = null;
        target.tvWindValue = null;
        target.tvRay = null;
        target.tvRayValue = null;
        target.tvIndex = null;
        target.tvIndexValue = null;
        target.imvWeatherTerm = null;
        target.sdvHead = null;
        target.tvFirstDay = null;
        target.tvFirstDayWeather = null;
        target.tvFirstDayTemperature = null;
        target.tvFirstDayIndex = null;
        target.imvWeatherFirst = null;
        target.tvSecondDay = null;
        target.tvSecondDayWeather = null;
        target.tvSecondDayTemperature = null;
        target.tvSecondDayIndex = null;
        target.imvWeatherSecond = null;
        target.tvThirdDay = null;
        target.tvThirdDayWeather = null;
        target.tvThirdDayTemperature = null;
        target.tvThirdDayIndex = null;
        target.imvWeatherThird = null;
        target.tvSee15Day = null;
        target.imvAdviseTemperature = null;
        target.tvAdviseTemperature = null;
        target.tvAdviseTemperatureDetail = null;
        target.imvAdviseRay = null;
        target.tvAdviseRay = null;
        target.tvAdviseRayDetail = null;
        target.imvAdvisePm = null;
        target.tvAdvisePm = null;
        target.tvAdvisePmDetail = null;
        target.imvAdviseClothes = null;
        target.tvAdviseClothes = null;
        target.tvAdviseClothesDetail = null;
        target.weather24HourView = null;
        target.activityWeatherDetail = null;
        target.viewHeaderLine = null;
        target.viewFirstDayLine = null;
        target.viewSecondDayLine = null;
        target.viewThirdDayLine = null;
        target.tv_lunar = null;
        target.cycleViewpager = null;
        target.indicator_default = null;
        target.rl_ad = null;
        target.rl_toolbar = null;
        target.tv_ad_divide = null;
    }
}
