/*
 * Retrofit interface for a single parameterless GET of init/index that returns an InitIndexModel
 * in BaseEntity.
 */
package app.api2;

import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.entity.InitIndexModel;

import retrofit2.Call;
import retrofit2.http.GET;

public interface InitApi {

    @GET("init/index")
    Call<BaseEntity<InitIndexModel>> getInitIndex();
}
