/*
 * Receives the outcome of an upload-token request: the response entity on success, or an error
 * message that may be null.
 */
package app.upload;

import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.entity.js.UploadTokenEntity;

/**
 * 上传token请求回调
 */
public interface UploadTokenCallback {
    void onToken(BaseEntity<UploadTokenEntity.Data> tokenData);

    void onError(String msg);
}
