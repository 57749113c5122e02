/*
 * Collects upload results one emission at a time and, once it holds one per source path, delivers
 * them to the web page. For private space (secret 1) it requests download URLs through UploadApi
 * and lets PrivateUrlsCallback post the event. Otherwise it builds each URL from the token host
 * and posts the JSON list itself with status 1.
 */
package app.util;

import com.alibaba.fastjson.JSON;

import java.util.List;

import app.util.Logger;
import io.reactivex.functions.Consumer;
import app.jsevent.GenericJsEvent;
import app.api.UploadApi;
import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.entity.js.JsUploadCallBack;
import net.duohuo.magapp.binyangba.entity.js.JsUploadOptions;
import net.duohuo.magapp.binyangba.entity.js.UploadTokenEntity;

/**
 * 上传结果回调
 */
public final class UploadResultConsumer implements Consumer<JsUploadCallBack> {
    /**
     * This is the shared list created by uploadFiles; it only grows here, so one instance serves
     * one batch.
     */
    public final List<JsUploadCallBack> results;
    public final List<String> paths;
    public final UploadTokenEntity.Data tokenData;
    public final int jsType;
    public final JsUploadOptions options;
    public final String callbackName;
    public final String webviewTag;
    public final UploadHelper.UploadCallback callback;

    public UploadResultConsumer(List<JsUploadCallBack> results, List<String> paths, UploadTokenEntity.Data tokenData,
                                int jsType, JsUploadOptions options, String callbackName,
                                String webviewTag, UploadHelper.UploadCallback callback) {
        this.results = results;
        this.paths = paths;
        this.tokenData = tokenData;
        this.jsType = jsType;
        this.options = options;
        this.callbackName = callbackName;
        this.webviewTag = webviewTag;
        this.callback = callback;
    }

    @Override
    public void accept(JsUploadCallBack jsUploadCallBack) throws Exception {
        if (jsUploadCallBack != null) {
            results.add(jsUploadCallBack);
        }
        // Completion is detected by count alone: with three paths, nothing happens until the third
        // result arrives. A null emission is not added, so it does not count toward the total.
        if (results.size() == paths.size()) {
            //处理结果数据
            if (tokenData.getSecret() == 1) {
                //私有空间
                new UploadApi<>().requestUploadUrls(jsType, options.getUploadType(),
                        results, new PrivateUrlsCallback(this));
            } else {
                //公有空间：拼接数据,返回json数据给h5
                if (results != null && !results.isEmpty()) {
                    // A public URL is the host, a slash, then the key, so host "H" and key "K"
                    // give "H/K".
                    for (int i = 0; i < results.size(); i++) {
                        //公有空间拼接Host
                        results.get(i).setUrl(tokenData.getHost() + "/" + results.get(i).getKey());
                        // For uploadType 1 (video), a fixed query suffix is appended to each URL
                        // to form its thumbnail URL.
                        if (options.getUploadType() == 1){
                            results.get(i).setThumbnailUrl(results.get(i).getUrl() + "?vframe/jpg/offset/0.1");
                        }

                    }
                }
                Logger.log("JsonTOString", "" + JSON.toJSONString(results));
                MyApplication.getBus().post(new GenericJsEvent(callbackName, webviewTag,
                        JSON.toJSONString(results), 1));
                // The callback hears of success only after the event is posted; for private space,
                // PrivateUrlsCallback does both steps instead.
                if (callback != null) callback.onSuccess();
            }
        }
    }

}
