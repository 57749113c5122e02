/*
 * Loads the multi-day forecast for the city name passed in the intent and shows at most its first
 * fifteen days in a Weather15DayView. initData binds the view, reads "city_name" (empty when
 * absent), and calls getData. getData shows the loading view and sends the request. It then either
 * hides the loading view and hands the list to the view, or shows a failure view whose click runs
 * getData again.
 */
package net.duohuo.magapp.binyangba.activity.weather;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.StringUtils;

import java.util.List;

import app.api2.SiteToolApi;

import app.network.ApiClient;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.weather.Weather15DayEntity;
import net.duohuo.magapp.binyangba.wedgit.WeatherView.Weather15DayView;

import retrofit2.Call;

public class Weather15DayActivity extends BaseActivity {

    @BindView(R.id.weather15DayView)
    public Weather15DayView weather15DayView;
    /**
     * Never null once initData has run, since a missing or empty extra becomes "".
     */
    public String cityName;

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Click handler for the back control, which closes the screen the same way as the back key.
     */
    public void backClick(View view) {
        onBackPressed();
    }

    @Override
    public void initViews() {
    }

    /**
     * Each call, including retries from the failure view, shows the loading view again and sends a
     * new request.
     */
    public final void getData() {
        loadingView.showLoadingWithTitle(false);
        ApiClient.create(SiteToolApi.class).fetchWeatherMore(cityName)
                .enqueue(new QfCallback<BaseEntity<List<Weather15DayEntity.DataEntity>>>() {
                    @Override
                    public void onFail(Call<BaseEntity<List<Weather15DayEntity.DataEntity>>> call, Throwable t,
                            int code) {
                        loadingView.showFailedWithTopOffset(false, code);
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData();
                            }
                        });
                    }

                    @Override
                    public void onOtherRet(BaseEntity<List<Weather15DayEntity.DataEntity>> entity, int code) {
                        loadingView.showFailedWithTopOffset(false, code);
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData();
                            }
                        });
                    }

                    @Override
                    public void onSuc(BaseEntity<List<Weather15DayEntity.DataEntity>> entity) {
                        loadingView.hideAll();
                        // Longer lists are cut to their first fifteen entries: 20 days pass
                        // elements 0 to 14, while 10 days pass all 10 unchanged.
                        if (entity.getData().size() > 15) {
                            weather15DayView.setData(entity.getData().subList(0, 15));
                        } else {
                            weather15DayView.setData(entity.getData());
                        }
                    }

                    @Override
                    public void onAfter() {

                    }
                });
    }

    @Override
    public void initData(Bundle bundle) {
        setContentView(R.layout.activity_weather15_day);
        ButterKnife.bind(this);
        setSlideBack();

        // An empty name is still sent in the request; no check stops the load.
        cityName = getIntent().getStringExtra("city_name");
        if (StringUtils.isEmpty(cityName)) {
            cityName = "";
        }

        getData();
    }
}
