/*
 * Declares one Retrofit GET to user/my-collections, which pages by two int cursors, last_side_id
 * and last_post_id, both always placed in the query string.
 */
package app.api2;

import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 描述：我的收藏
 */
public interface CollectionsApi {

    @GET("user/my-collections")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> getMyCollections(
            @Query("last_side_id") int last_side_id,
            @Query("last_post_id") int last_post_id
    );
}
