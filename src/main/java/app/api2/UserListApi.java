/*
 * Retrofit declarations for user module pages: a form-posted profile by uid, a form-posted
 * user-infoes page, and a GET user list. All three return ModuleDataEntity.DataEntity inside
 * BaseEntity.
 */
package app.api2;

import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserListApi {

    @FormUrlEncoded
    @POST("user/profile")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> fetchUserProfile(@Field("uid") int uid);

    /**
     * The parameter named index is sent as the user_id form field, next to cursor.
     */
    @FormUrlEncoded
    @POST("fenlei/user-infoes")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> fetchUserInfoes(@Field("cursor") int cursor,
                                                                  @Field("user_id") int index);


    /**
     * last_year is a String and the two last_* ids are longs, unlike the int ids elsewhere; a null
     * last_year is dropped from the query.
     */
    @GET("user/list")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> fetchUserList(@Query("uid") int uid,
                                                                @Query("last_year") String lastYear,
                                                                @Query("last_side_id") long lastSideId,
                                                                @Query("last_post_id") long lastPostId);

}
