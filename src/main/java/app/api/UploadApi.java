/*
 * Asks for upload URLs for a batch of files. The type, a video flag and the list of
 * JsUploadCallBack keys go into a plain map, and DownloadTokenApi's getDownloadToken call is
 * queued with that map. Its result reaches the QfCallback as a BaseEntity of PrivateUrlsEntity.
 */
package app.api;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api2.DownloadTokenApi;
import app.base.ApiRequest;
import app.network.ApiClient;

import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.js.JsUploadCallBack;
import net.duohuo.magapp.binyangba.entity.js.PrivateUrlsEntity;

public class UploadApi<T> extends ApiRequest<T> {

  /**
   * @param type
   * @param isVideo
   * @param list
   * @param callback
   */
  public void requestUploadUrls(int type, int isVideo, List<JsUploadCallBack> list
    , QfCallback<BaseEntity<PrivateUrlsEntity>> callback) {
    Map<String, Object> param = new HashMap<>();
    param.put("type", type);
    param.put("is_video", isVideo);
    // The list is put into the map as it is, not turned into JSON here.
    param.put("keys", list);
    ApiClient.create(DownloadTokenApi.class).getDownloadToken(param).enqueue(callback);
  }
}
