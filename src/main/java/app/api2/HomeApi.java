/*
 * Declares Retrofit calls that load home data: the init payload, start ads, the tab list, per-tab,
 * activity and subject module pages, and the box ad, plus one form POST that fetches weather by
 * name. Paged calls take page and, where present, cursor from the caller on each request, since
 * the interface keeps no position.
 */
package app.api2;

import java.util.List;

import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.entity.InitIndexEntity;
import net.duohuo.magapp.binyangba.entity.column.HomeColumnsEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;
import net.duohuo.magapp.binyangba.entity.weather.WeatherEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 描述：首页
 */
public interface HomeApi {

    @GET("init/index")
    Call<BaseEntity<InitIndexEntity>> getInitIndex();

    @GET("init/start_ad")
    Call<BaseEntity<List<ModuleItemEntity>>> getStartAds();

    @GET("home/get-tabs")
    Call<BaseEntity<HomeColumnsEntity>> getHomeTabs();

    /**
     * The int parameters are always sent, even when zero; only city can be left out, by passing
     * null.
     */
    @GET("home/tab-data")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> getTabData(
            @Query("tab_id") int tab_id,
            @Query("tag_id") int tag_id,
            @Query("channel_id") int channel_id,
            @Query("page") int page,
            @Query("cursor") int cursor,
            @Query("city") String city
    );

    /**
     * This uses the same home/tab-data path as getTabData but has no tag_id, so that key is absent
     * from the URL instead of being sent as zero.
     */
    @GET("home/tab-data")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> getTabDataByChannel(
            @Query("tab_id") int tab_id,
            @Query("channel_id") int channel_id,
            @Query("page") int page,
            @Query("cursor") int cursor,
            @Query("city") String city
    );

    @GET("home/box-ad")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> getBoxAd();

    @GET("home/activities")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> getActivities(
            @Query("page") int page
    );

    /**
     * sid, tab_id, page and cursor are all ints, so each appears in the query string on every
     * request.
     */
    @GET("subject/index")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> getSubjectIndex(
            @Query("sid") int sid,
            @Query("tab_id") int tab_id,
            @Query("page") int page,
            @Query("cursor") int cursor
    );

    /**
     * name is form-encoded into the body, and a null name omits the field.
     */
    @FormUrlEncoded
    @POST("tool/weather")
    Call<BaseEntity<WeatherEntity>> getWeather(
            @Field("name") String name
    );
}
