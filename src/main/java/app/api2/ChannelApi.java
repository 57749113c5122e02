/*
 * Retrofit interface that sends a GET to home/channel with a cid query and returns a
 * ChannelModuleEntity wrapped in BaseEntity.
 */
package app.api2;

import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.entity.ChannelModuleEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ChannelApi {

    @GET("home/channel")
    Call<BaseEntity<ChannelModuleEntity>> getChannel(@Query("cid") String cid);
}
