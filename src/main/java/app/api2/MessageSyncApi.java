/*
 * Posts an arbitrary key-value map as the request body to message/sync and gets back an untyped
 * Object payload.
 */
package app.api2;

import java.util.Map;

import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MessageSyncApi {
    @POST("message/sync")
    Call<BaseEntity<Object>> syncMessages(@Body Map<String, Object> map);

}
