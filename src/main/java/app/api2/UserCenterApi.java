/*
 * A single parameterless GET of user/center that returns the shared ModuleDataEntity.DataEntity
 * payload inside BaseEntity.
 */
package app.api2;

import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;

import retrofit2.Call;
import retrofit2.http.GET;

public interface UserCenterApi {

    @GET("user/center")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> fetchUserCenter();
}
