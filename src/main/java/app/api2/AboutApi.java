/*
 * Declares a single Retrofit GET to init/about, whose response is parsed into a BaseEntity
 * wrapping AboutUsEntity.
 */
package app.api2;

import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.entity.my.AboutUsEntity;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * 描述：关于
 */
public interface AboutApi {

    @GET("init/about")
    Call<BaseEntity<AboutUsEntity>> getAboutUs();
}
