/*
 * Declares a Retrofit POST to tool/download-token; the configured converter serializes its Map
 * argument as the request body, and the response is read as PrivateUrlsEntity.
 */
package app.api2;

import java.util.Map;

import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.entity.js.PrivateUrlsEntity;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 描述：下载Token
 */
public interface DownloadTokenApi {

    @POST("tool/download-token")
    Call<BaseEntity<PrivateUrlsEntity>> getDownloadToken(
            @Body Map<String, Object> params
    );
}
