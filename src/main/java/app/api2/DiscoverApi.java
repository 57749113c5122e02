/*
 * Declares two Retrofit GET calls: one loads module data from site/discover, and the other sends
 * an int id and action to log/discover and returns an untyped BaseEntity.
 */
package app.api2;

import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 描述：发现
 */
public interface DiscoverApi {

    @GET("site/discover")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> getDiscover();

    @GET("log/discover")
    Call<BaseEntity> logDiscover(
            @Query("id") int id,
            @Query("action") int action
    );
}
