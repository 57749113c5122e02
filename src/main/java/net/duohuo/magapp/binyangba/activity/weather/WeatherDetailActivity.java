/*
 * Shows weather details for one city. The city comes from a link's city_name query parameter or an
 * intent extra, then from the saved "select_name" preference, and failing both from a device
 * location lookup that first needs location permission. One network request returns a single data
 * object. It feeds, in order, the ad carousel, the header, the three-day forecast, the hourly
 * chart and four advice rows. The city is held in cityName, which both the request and the 15-day
 * link read. On leaving, the screen posts a refresh event on the app bus when the intent marked
 * the city as changed.
 */
package net.duohuo.magapp.binyangba.activity.weather;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.LocationClient;
import com.facebook.drawee.view.SimpleDraweeView;

import app.network.ApiClient;
import app.util.StringUtils;
import app.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import app.api2.SiteToolApi;
import app.network.AppConstants;
import app.event.NameHolder;
import app.api.CommonRequest;
import app.home.weather.WeatherIconUtil;
import app.util.AppUtils;
import app.util.LocationHelper;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.viewholder.BaseView;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.BaiduEntity;
import net.duohuo.magapp.binyangba.entity.weather.WeatherAdviseEntity;
import net.duohuo.magapp.binyangba.entity.weather.WeatherDetailDataEntity;
import net.duohuo.magapp.binyangba.entity.weather.WeatherDetailEntity;
import net.duohuo.magapp.binyangba.entity.weather.WeatherHourEntity;
import net.duohuo.magapp.binyangba.fragment.adapter.WeatherAdPagerAdapter;
import net.duohuo.magapp.binyangba.wedgit.CircleIndicator;
import net.duohuo.magapp.binyangba.wedgit.CyclePaiViewPager;
import net.duohuo.magapp.binyangba.wedgit.WeatherView.Weather24HourView;

import retrofit2.Call;

/**
 * Serves as the click listener for the back, add-city and 15-day views and tells them apart by
 * view id in onClick.
 */
public class WeatherDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_add_city)
    public ImageView iv_add_city;
    @BindView(R.id.iv_back)
    public ImageView iv_back;

    @BindView(R.id.tv_header_city)
    public TextView tvHeaderCity;
    @BindView(R.id.tv_header_temperature)
    public TextView tvHeaderTemperature;
    @BindView(R.id.tv_header_weather)
    public TextView tvHeaderWeather;
    @BindView(R.id.tv_wind)
    public TextView tvWind;
    @BindView(R.id.tv_wind_value)
    public TextView tvWindValue;
    @BindView(R.id.tv_ray)
    public TextView tvRay;
    @BindView(R.id.tv_ray_value)
    public TextView tvRayValue;
    @BindView(R.id.tv_index)
    public TextView tvIndex;
    @BindView(R.id.tv_index_value)
    public TextView tvIndexValue;
    @BindView(R.id.imv_weather_term)
    public ImageView imvWeatherTerm;
    @BindView(R.id.sdv_head)
    public SimpleDraweeView sdvHead;


    @BindView(R.id.tv_first_day)
    public TextView tvFirstDay;
    @BindView(R.id.tv_first_day_weather)
    public TextView tvFirstDayWeather;
    @BindView(R.id.tv_first_day_temperature)
    public TextView tvFirstDayTemperature;
    @BindView(R.id.tv_first_day_index)
    public TextView tvFirstDayIndex;
    @BindView(R.id.imv_weather_first)
    public ImageView imvWeatherFirst;

    @BindView(R.id.tv_second_day)
    public TextView tvSecondDay;
    @BindView(R.id.tv_second_day_weather)
    public TextView tvSecondDayWeather;
    @BindView(R.id.tv_second_day_temperature)
    public TextView tvSecondDayTemperature;
    @BindView(R.id.tv_second_day_index)
    public TextView tvSecondDayIndex;
    @BindView(R.id.imv_weather_second)
    public ImageView imvWeatherSecond;

    @BindView(R.id.tv_third_day)
    public TextView tvThirdDay;
    @BindView(R.id.tv_third_day_weather)
    public TextView tvThirdDayWeather;
    @BindView(R.id.tv_third_day_temperature)
    public TextView tvThirdDayTemperature;
    @BindView(R.id.tv_third_day_index)
    public TextView tvThirdDayIndex;
    @BindView(R.id.imv_weather_third)
    public ImageView imvWeatherThird;

    @BindView(R.id.tv_see_15_day)
    public TextView tvSee15Day;

    @BindView(R.id.imv_advise_temperature)
    public ImageView imvAdviseTemperature;
    @BindView(R.id.tv_advise_temperature)
    public TextView tvAdviseTemperature;
    @BindView(R.id.tv_advise_temperature_detail)
    public TextView tvAdviseTemperatureDetail;
    @BindView(R.id.imv_advise_ray)
    public ImageView imvAdviseRay;
    @BindView(R.id.tv_advise_ray)
    public TextView tvAdviseRay;
    @BindView(R.id.tv_advise_ray_detail)
    public TextView tvAdviseRayDetail;
    @BindView(R.id.imv_advise_pm)
    public ImageView imvAdvisePm;
    @BindView(R.id.tv_advise_pm)
    public TextView tvAdvisePm;
    @BindView(R.id.tv_advise_pm_detail)
    public TextView tvAdvisePmDetail;
    @BindView(R.id.imv_advise_clothes)
    public ImageView imvAdviseClothes;
    @BindView(R.id.tv_advise_clothes)
    public TextView tvAdviseClothes;
    @BindView(R.id.tv_advise_clothes_detail)
    public TextView tvAdviseClothesDetail;

    @BindView(R.id.weather_24_hour_view)
    public Weather24HourView weather24HourView;

    @BindView(R.id.activity_weather_detail)
    public FrameLayout activityWeatherDetail;
    @BindView(R.id.view_header_line)
    public View viewHeaderLine;
    @BindView(R.id.view_first_day_line)
    public View viewFirstDayLine;
    @BindView(R.id.view_second_day_line)
    public View viewSecondDayLine;
    @BindView(R.id.view_third_day_line)
    public View viewThirdDayLine;
    @BindView(R.id.tv_lunar)
    public TextView tv_lunar;
    @BindView(R.id.cycle_viewpager)
    public CyclePaiViewPager cycleViewpager;
    @BindView(R.id.indicator_default)
    public CircleIndicator indicator_default;
    @BindView(R.id.rl_ad)
    public RelativeLayout rl_ad;
    @BindView(R.id.rl_toolbar)
    public RelativeLayout rl_toolbar;
    @BindView(R.id.tv_ad_divide)
    public View tv_ad_divide;

    /**
     * Sent to the weather request and passed to the 15-day screen. initData and onNewIntent turn
     * null into "", and getData reads an empty value as no city chosen yet.
     */
    public String cityName;
    public LocationHelper locationHelper;
    /**
     * Taken from the "change_city" extra. When true, finishActivity posts the refresh event before
     * closing.
     */
    public boolean isCityChanged;
    /**
     * Each requestLocation call creates a new client and keeps only the latest here. onDestroy
     * stops it.
     */
    public LocationClient locationClient;
    /**
     * Raw pager position from the last onPageSelected call. The ad close handler reads it to pick
     * the ad to drop.
     */
    public int pageIndex;
    public WeatherAdPagerAdapter adPagerAdapter = null;
    /**
     * The ads on screen. Each updateAds call clears and refills it, and the adapter and pager
     * count are built from it.
     */
    public List<WeatherDetailDataEntity.WeatherAdEntity> adList;
    /**
     * Scratch list where the remaining ads are built after a close. updateAds then refills adList
     * from it.
     */
    public List<WeatherDetailDataEntity.WeatherAdEntity> adListCopy = new ArrayList<>();
    public CommonRequest<WeatherDetailEntity> detailHolder;

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because binding looks up the view ids in
        // the inflated layout; bound fields would otherwise stay null.
        setContentView(R.layout.activity_weather_detail);
        setStatusBarIconDark(false);
        ButterKnife.bind(this);
        setSlideBack();
        // On API 18 and lower the toolbar gets no top margin. On newer versions it is pushed down
        // by the status bar height.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            ((FrameLayout.LayoutParams) rl_toolbar.getLayoutParams()).topMargin = 0;
        } else {
            ((FrameLayout.LayoutParams) rl_toolbar.getLayoutParams()).topMargin = AppUtils.getStatusBarHeight(this);
        }
        detailHolder = new CommonRequest<>();
        // A link URI wins: when present, only its city_name query parameter is read and the
        // city_name extra is ignored.
        Uri uri = getIntent().getData();
        if (uri != null) {
            cityName = uri.getQueryParameter("city_name");
        } else {
            cityName = getIntent().getStringExtra("city_name");
        }
        if (StringUtils.isEmpty(cityName)) {
            cityName = "";
        }
        // Read only from the extra, even when the city came from a link URI.
        isCityChanged = getIntent().getBooleanExtra("change_city", false);
        initCyclePager();
        iv_add_city.setOnClickListener(this);
        iv_back.setOnClickListener(this);

        // Must be set before getData, which may pass it to requestPermissions under request code
        // 1; onRequestPermissionsResult matches that code.
        permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        getData();
    }

    /**
     * 初始化轮播图
     */
    public final void initCyclePager() {
        adList = new ArrayList<>();
        // The ad area and the pager both get a height of screenHeight / 3.3023, cast down to int.
        // For example, a 1920 px screen gives 581 px.
        rl_ad.getLayoutParams().height = (int) (AppConstants.screenHeight / 3.3023);
        cycleViewpager.getLayoutParams().height = (int) (AppConstants.screenHeight / 3.3023);
        cycleViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int positon) {
                // Kept so the close handler knows which ad was showing when its close control was
                // tapped.
                pageIndex = positon;
            }

            @Override
            public void onPageScrolled(int positon, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * 轮播图数据
     */
    public final void updateAds(WeatherDetailDataEntity data) {
        // Any exception here is caught and printed, so a bad ad payload does not stop onSuc from
        // filling the rest of the screen.
        try {
            // A null data object or a null ad list hides the ad area and its divider. An empty
            // list does the same through the size check below.
            if (data != null && data.getAd() != null) {
                adList.clear();
                adList.addAll(data.getAd());
                if (adList.size() == 0) {
                    rl_ad.setVisibility(View.GONE);
                    tv_ad_divide.setVisibility(View.GONE);
                } else {
                    rl_ad.setVisibility(View.VISIBLE);
                    tv_ad_divide.setVisibility(View.VISIBLE);
                    // A new adapter is made on each call. Its close listener builds the remaining
                    // ads and calls updateAds again with a data object holding only those ads, so
                    // closing the last one hides the area. Example: ads [A, B, C] with the pager
                    // at position 2 drops B and shows [A, C].
                    adPagerAdapter = new WeatherAdPagerAdapter(context, new BaseView.AdCloseListener() {
                        @Override
                        public void onClose(View view) {
                            adListCopy.clear();
                            adListCopy.addAll(adList);
                            // pageIndex is the raw ViewPager position, and the code removes the
                            // item at pageIndex - 1 from a copy of the list while the pager
                            // cycles, as it puts an extra page before the first real ad. A single
                            // ad is shown static, so its index is 0.
                            adListCopy.remove(adList.size() > 1 ? pageIndex - 1 : 0);
                            WeatherDetailDataEntity changedData = new WeatherDetailDataEntity();
                            changedData.setAd(adListCopy);
                            updateAds(changedData);
                        }
                    });
                    adPagerAdapter.replaceAds(adList);
                    cycleViewpager.setAdapter(adPagerAdapter);
                    cycleViewpager.setItemCount(adList.size());
                    indicator_default.setViewPager(cycleViewpager);
                    // With more than one ad the pager gets type 1 and a visible indicator tied to
                    // it for cycling. With one ad it gets type 0 and the indicator is hidden. Auto
                    // play starts in both cases.
                    if (adList.size() > 1) {
                        cycleViewpager.setPagerType(1);
                        indicator_default.setVisibility(View.VISIBLE);
                        indicator_default.setCycleViewPager(cycleViewpager);
                    } else {
                        cycleViewpager.setPagerType(0);
                        indicator_default.setVisibility(View.GONE);
                    }
                    cycleViewpager.startAutoPlay();
                }
            } else {
                rl_ad.setVisibility(View.GONE);
                tv_ad_divide.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String[] permissions;

    public final void getData() {
        // City sources are tried in order: the current cityName, then the saved "select_name"
        // preference, then device location.
        if (!StringUtils.isEmpty(cityName)) {
            requestWeather();
        } else {
            String selectName = PreferenceStore.getInstance().getString("select_name", "");
            if (!StringUtils.isEmpty(selectName)) {
                cityName = selectName;
                requestWeather();
            } else {
                int hasLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
                int hasCoarsePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
                // Location runs at once only if both fine and coarse permission are granted.
                // Otherwise both are requested and the result arrives in
                // onRequestPermissionsResult.
                if (hasLocationPermission == PackageManager.PERMISSION_GRANTED && hasCoarsePermission == PackageManager.PERMISSION_GRANTED) {
                    requestLocation();
                } else {
                    // Shows the loading view while the permission prompt is open.
                    loadingView.showLoadingWithTitle(false);
                    ActivityCompat.requestPermissions(this, permissions, 1);
                }
            }
        }
    }

    /**
     * 附近的定位
     */
    public final void requestLocation() {
        locationHelper = new LocationHelper();
        locationClient = new LocationClient(this);
        locationHelper.startLocation(locationClient, new LocationHelper.LocationCallback() {
            @Override
            public void response(BaiduEntity location) {
                // Only error codes 61 and 161 count as a usable result. The city found is saved as
                // "select_name", so a later visit with no city skips the location lookup.
                if (location.getErrorCode() == 61 || location.getErrorCode() == 161) {
                    cityName = location.getCity();
                    PreferenceStore.getInstance().putString("select_name", location.getCity());
                    requestWeather();
                } else {
                    // Any other code shows a toast and closes the screen through finishActivity,
                    // which may post the refresh event.
                    Toast.makeText(WeatherDetailActivity.this, "获取城市失败，请稍后再试~", Toast.LENGTH_SHORT)
                            .show();
                    finishActivity();
                }
            }
        });

    }

    public final void requestWeather() {
        // Replaces the holder with a fresh instance on each request whenever one already exists.
        if (detailHolder != null) {
            detailHolder = new CommonRequest<>();
        }
        // The loading view stays up until one of the callbacks below replaces it.
        loadingView.showLoadingWithTitle(false);
        ApiClient.create(SiteToolApi.class).fetchWeatherDetail(cityName).enqueue(new QfCallback<BaseEntity<WeatherDetailDataEntity>>() {
            @Override
            public void onFail(Call<BaseEntity<WeatherDetailDataEntity>> call, Throwable e, int code) {
                // A network failure shows the failed view with its code. Tapping it calls getData,
                // which, since cityName is now set, sends requestWeather again.
                loadingView.showFailedWithTopOffset(false, code);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getData();
                    }
                });
            }

            @Override
            public void onOtherRet(BaseEntity<WeatherDetailDataEntity> result, int ret) {
                // A non-success ret from the server is handled like a network failure, using the
                // ret carried in the result.
                loadingView.showFailedWithTopOffset(false, result.getRet());
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getData();
                    }
                });
            }

            @Override
            public void onSuc(BaseEntity<WeatherDetailDataEntity> result) {
                // Ads are filled first, and their exceptions are caught inside updateAds. The
                // later calls need getData() to be non-null and need a non-null t1 to t3, hourly
                // list and advice list.
                loadingView.hideAll();
                updateAds(result.getData());
                updateHeader(result.getData());
                updateForecast(result.getData());
                updateHourly(result.getData().getHourData());
                updateAdvices(result.getData().getAdvices());
            }

            @Override
            public void onAfter() {

            }
        });
    }

    public final void updateHeader(WeatherDetailDataEntity data) {
        tvHeaderTemperature.setText(data.getTemperature());
        tvHeaderCity.setText(data.getArea());
        tv_lunar.setText(data.getLunar());

        tvHeaderWeather.setText(data.getWeather());
        tvWind.setText(data.getWind_direction());
        tvWindValue.setText(data.getWind_power());
        tvRay.setText(data.getUv());
        tvRayValue.setText(data.getUv_power());
        tvIndex.setText(data.getAir());
        tvIndexValue.setText(data.getAir_quality());

        imvWeatherTerm.setImageResource(data.getWeatherTermImg(data.getSeason()));
        sdvHead.setImageURI(Uri.parse("res:///" + data.getWeatherHeadBgImg(data.getWeather_code())));
    }

    public final void updateForecast(WeatherDetailDataEntity data) {
        // The three rows map to t1, t2 and t3, and each needs a non-null entry. Icons are looked
        // up by each day's weather code.
        tvFirstDay.setText(data.getT1().getDate());
        tvFirstDayWeather.setText(data.getT1().getWeather());
        tvFirstDayTemperature.setText(data.getT1().getTemperature());
        tvFirstDayIndex.setText(data.getT1().getAir_quality());
        imvWeatherFirst.setImageResource(WeatherIconUtil.getWeatherIconRes(data.getT1().getWeather_code()));

        tvSecondDay.setText(data.getT2().getDate());
        tvSecondDayWeather.setText(data.getT2().getWeather());
        tvSecondDayTemperature.setText(data.getT2().getTemperature());
        tvSecondDayIndex.setText(data.getT2().getAir_quality());
        imvWeatherSecond.setImageResource(WeatherIconUtil.getWeatherIconRes(data.getT2().getWeather_code()));

        tvThirdDay.setText(data.getT3().getDate());
        tvThirdDayWeather.setText(data.getT3().getWeather());
        tvThirdDayTemperature.setText(data.getT3().getTemperature());
        tvThirdDayIndex.setText(data.getT3().getAir_quality());
        imvWeatherThird.setImageResource(WeatherIconUtil.getWeatherIconRes(data.getT3().getWeather_code()));

        // The 15-day link starts responding only after a forecast has loaded, so it always opens
        // with a city that returned data.
        tvSee15Day.setOnClickListener(this);
    }


    /**
     * Advice positions are fixed: 0 fills the temperature row, 1 the ray row, 2 the pm row and 3
     * the clothes row. A list shorter than four throws, and items after index 3 are ignored.
     */
    public final void updateAdvices(List<WeatherAdviseEntity> data) {

        tvAdviseTemperature.setText(data.get(0).getTitle());
        tvAdviseTemperatureDetail.setText(data.get(0).getDetail());
        tvAdviseRay.setText(data.get(1).getTitle());
        tvAdviseRayDetail.setText(data.get(1).getDetail());
        tvAdvisePm.setText(data.get(2).getTitle());
        tvAdvisePmDetail.setText(data.get(2).getDetail());
        tvAdviseClothes.setText(data.get(3).getTitle());
        tvAdviseClothesDetail.setText(data.get(3).getDetail());
    }

    public final void updateHourly(List<WeatherHourEntity> data) {
        // The hourly list is handed to the custom chart view as it came from the server.
        weather24HourView.setData(data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;
            case R.id.iv_add_city:
                // Opens city search with no extras. This screen does not read anything back from
                // it.
                Intent searchCityIntent = new Intent(WeatherDetailActivity.this, SearchCityActivity.class);
                startActivity(searchCityIntent);
                break;
            case R.id.tv_see_15_day:
                Intent intent = new Intent(WeatherDetailActivity.this, Weather15DayActivity.class);
                // Passes the current cityName so the 15-day screen asks for the same city.
                intent.putExtra("city_name", cityName);
                startActivity(intent);
                break;
        }
    }

    /**
     * A handler wired from the layout. It goes through onBackPressed and so through
     * finishActivity.
     */
    public void backClick(View view) {
        onBackPressed();
    }

    /**
     * Replaces the default back behaviour so that closing always goes through finishActivity and
     * its refresh check.
     */
    @Override
    public void onBackPressed() {
        finishActivity();
    }

    public final void finishActivity() {
        if (isCityChanged) {
            // Posts a NameHolder tagged "refresh_action" on the app bus, so subscribers can
            // reload, only when change_city was true.
            MyApplication.getBus().post(new NameHolder("refresh_action", null));
        }
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so getIntent returns it. Unlike initData, this path reads only
        // extras and never a link URI.
        setIntent(intent);
        cityName = getIntent().getStringExtra("city_name");
        isCityChanged = getIntent().getBooleanExtra("change_city", false);
        // Turns null into "" as initData does, so getData's emptiness check and the request never
        // see null.
        if (StringUtils.isEmpty(cityName)) {
            cityName = "";
        }
        // Reloads for the new city. An empty one falls back to the saved preference or to
        // location.
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the location client and drops the reference so no location callback can reach a
        // destroyed screen.
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Only request code 1 is handled, and only the first result, fine location,
                // decides whether location starts.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestLocation();
                } else {
                    // On denial the dialog's button calls finish() directly. That skips
                    // finishActivity, so no refresh event is posted on this path.
                    showPermissionDialog();
                }
            }
        }
    }

    public final void showPermissionDialog() {
        // Alert telling the user to turn on location permission in settings. Its only button
        // closes the screen.
        new AlertDialog.Builder(WeatherDetailActivity.this).setTitle("注意！").setMessage("请前往设置->应用->权限中打开定位权限，否则功能无法正常运行！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).show();
    }
}
