/*
 * Turns the server's answer to a private-space URL request into a JavaScript event and an optional
 * upload callback. The UploadResultConsumer that made the request supplies the web callback name,
 * the web view tag and the UploadCallback. Every outcome posts one GenericJsEvent on the app bus,
 * with status 1 for success or 0 for failure, then notifies the callback if one was set.
 */
package app.util;

import com.alibaba.fastjson.JSON;

import app.jsevent.GenericJsEvent;
import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.js.PrivateUrlsEntity;

/**
 * 私有空间请求私有下载地址
 */
public class PrivateUrlsCallback extends QfCallback<BaseEntity<PrivateUrlsEntity>> {

    /**
     * Shared with UploadResultConsumer, which passes itself in; only its callbackName, webviewTag
     * and callback fields are read here.
     */
    public final UploadResultConsumer consumer;

    public PrivateUrlsCallback(UploadResultConsumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public void onSuc(BaseEntity<PrivateUrlsEntity> privateUrlsEntity) {
        // A response that has data but no URL list counts as a failure, just like a network error.
        if (privateUrlsEntity.getData() != null && privateUrlsEntity.getData().getUrls() != null) {
            //返回私有地址
            MyApplication.getBus().post(new GenericJsEvent(consumer.callbackName, consumer.webviewTag,
                    JSON.toJSONString(privateUrlsEntity.getData().getUrls()), 1));
            // On success the page receives the URL list serialized as a JSON string.
            if (consumer.callback != null) consumer.callback.onSuccess();
        } else {
            MyApplication.getBus().post(new GenericJsEvent(consumer.callbackName, consumer.webviewTag,
                    "请求私人空间获取Urls报错", 0));
            if (consumer.callback != null) consumer.callback.onError("请求私人空间获取Urls报错");
        }
    }

    @Override
    public void onAfter() {

    }

    @Override
    public void onFail(retrofit2.Call<BaseEntity<PrivateUrlsEntity>> call, Throwable t, int errType) {
        // Network failures here and non-success return codes in onOtherRet report the same fixed
        // message as an empty response.
        MyApplication.getBus().post(new GenericJsEvent(consumer.callbackName, consumer.webviewTag,
                "请求私人空间获取Urls报错", 0));
        if (consumer.callback != null) consumer.callback.onError("请求私人空间获取Urls报错");
    }

    @Override
    public void onOtherRet(BaseEntity<PrivateUrlsEntity> o, int ret) {
        MyApplication.getBus().post(new GenericJsEvent(consumer.callbackName, consumer.webviewTag,
                "请求私人空间获取Urls报错", 0));
        if (consumer.callback != null) consumer.callback.onError("请求私人空间获取Urls报错");
    }
}
