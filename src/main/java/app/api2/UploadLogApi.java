/*
 * Posts a raw Map body to a caller-supplied URL; the response is UploadLogEntity itself, not
 * wrapped in BaseEntity.
 */
package app.api2;

import java.util.Map;

import net.duohuo.magapp.binyangba.entity.UploadLogEntity;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface UploadLogApi {

    @POST
    Call<UploadLogEntity> uploadLog(@Url String url, @Body Map body);

}
