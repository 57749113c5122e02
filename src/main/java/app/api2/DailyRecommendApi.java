/*
 * Retrofit endpoint that fetches one page of daily recommendations as a list of HomeHotEntity
 * wrapped in BaseEntity.
 */
package app.api2;

import java.util.List;

import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.entity.home.HomeHotEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DailyRecommendApi {

    @GET("message/daily-recommend")
    Call<BaseEntity<List<HomeHotEntity>>> fetchDailyRecommend(@Query("page") int page);
}
