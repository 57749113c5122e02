/*
 * Requests an upload token asynchronously through the API client, using the upload and image modes
 * from UploadHelper, and reports the outcome to an UploadTokenCallback. The callback may be null,
 * because every branch checks it before calling it.
 */
package app.upload;

import android.text.TextUtils;

import app.api2.SiteToolApi;
import app.network.ApiClient;
import app.util.UploadHelper;

import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.js.UploadTokenEntity;

import retrofit2.Call;

/**
 * 请求上传token
 */
public class UploadTokenRequester {

    public static void requestToken(final UploadTokenCallback callback) {
        Call<BaseEntity<UploadTokenEntity.Data>> call = ApiClient.create(SiteToolApi.class)
                .fetchUploadToken(UploadHelper.defaultMode,
                        String.valueOf(UploadHelper.imageMode));
        call.enqueue(new QfCallback<BaseEntity<UploadTokenEntity.Data>>() {
            @Override
            public void onAfter() {
            }

            @Override
            public void onFail(Call<BaseEntity<UploadTokenEntity.Data>> call, Throwable t, int errorType) {
                // A network or transport failure has no message, so onError receives null.
                if (callback != null) {
                    callback.onError(null);
                }
            }

            @Override
            public void onOtherRet(BaseEntity<UploadTokenEntity.Data> r, int ret) {
                if (callback != null) {
                    String msg = null;
                    // A response with a non-success code passes on its text only when that text is
                    // non-empty; otherwise onError receives null here too.
                    if (r != null && !TextUtils.isEmpty(r.getText())) {
                        msg = r.getText();
                    }
                    callback.onError(msg);
                }
            }

            @Override
            public void onSuc(BaseEntity<UploadTokenEntity.Data> dataBaseEntity) {
                if (callback != null) {
                    // Success hands over the whole response entity, not just its data.
                    callback.onToken(dataBaseEntity);
                }
            }
        });
    }
}
