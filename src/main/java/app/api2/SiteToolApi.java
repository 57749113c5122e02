/*
 * Retrofit declarations for site and tool endpoints: upload tokens, share-word checks, share
 * counts, token upload, card statistics logging, content filtering, remote version checks and city
 * weather lookups. The calls are independent of one another. Methods with @Field parameters are
 * form-encoded POSTs, uploadCardItems sends a converter-serialized body, and the rest send query
 * parameters.
 */
package app.api2;

import com.wangjing.dbhelper.model.StatisticsEntity;

import java.util.List;

import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.entity.CheckShareWordEntity;
import net.duohuo.magapp.binyangba.entity.CheckVersionEntity;
import net.duohuo.magapp.binyangba.entity.HasFilterEntity;
import net.duohuo.magapp.binyangba.entity.SharePacketEntity;
import net.duohuo.magapp.binyangba.entity.js.UploadTokenEntity;
import net.duohuo.magapp.binyangba.entity.weather.Weather15DayEntity;
import net.duohuo.magapp.binyangba.entity.weather.WeatherCityEntity;
import net.duohuo.magapp.binyangba.entity.weather.WeatherDetailDataEntity;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SiteToolApi {

    @GET("tool/upload-token")
    Call<BaseEntity<UploadTokenEntity.Data>> fetchUploadToken(
            @Query("type") int type,
            @Query("mine_type") String mineType);

    @GET("site/check-share-word")
    Call<BaseEntity<CheckShareWordEntity.DataBean>> checkShareWord(@Query("word") String word);

    /**
     * The explicit Content-Type header replaces the content type of the form body so that the
     * utf-8 charset is declared.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("site/share-sum")
    Call<BaseEntity<SharePacketEntity.DataEntity>> submitShareSum(
            @Field("id") String id,
            @Field("share_type") int shareType,
            @Field("type") int type,
            @Field("url") String url);

    @FormUrlEncoded
    @POST("home/up-token")
    Call<BaseEntity<Void>> uploadUmengToken(
            @Field("umeng_token") String token,
            @Field("umid") String umid);

    /**
     * The whole list is serialized as the request body; an empty list still makes a request.
     */
    @POST("log/card-item")
    Call<BaseEntity<Void>> uploadCardItems(@Body List<StatisticsEntity> list);

    /**
     * This and the two other weather lookups each post a single name form field and differ only in
     * path and response type.
     */
    @FormUrlEncoded
    @POST("tool/city-weather-more")
    Call<BaseEntity<List<Weather15DayEntity.DataEntity>>> fetchWeatherMore(@Field("name") String name);

    /**
     * This POST carries only query parameters, so type and content ride in the URL and long
     * content makes a long URL.
     */
    @POST("tool/has-filter")
    Call<BaseEntity<HasFilterEntity>> checkHasFilter(
            @Query("type") String type,
            @Query("content") String content);

    /**
     * The version code is sent as a String form field named version_code_out.
     */
    @FormUrlEncoded
    @POST("site/update-remote")
    Call<BaseEntity<CheckVersionEntity.VersionInfoEntity>> checkRemoteVersion(
            @Field("version_code_out") String versionCode);

    @FormUrlEncoded
    @POST("tool/city-weather-detail")
    Call<BaseEntity<WeatherDetailDataEntity>> fetchWeatherDetail(@Field("name") String name);

    @FormUrlEncoded
    @POST("tool/city-more")
    Call<BaseEntity<WeatherCityEntity.DataBean>> fetchCityWeather(@Field("name") String name);
}
