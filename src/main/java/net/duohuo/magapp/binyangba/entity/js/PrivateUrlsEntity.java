/*
 * Wraps one list of JsUploadCallBack entries; the list is null until set and is stored as passed,
 * not copied.
 */
package net.duohuo.magapp.binyangba.entity.js;

import java.util.List;

public class PrivateUrlsEntity {
    /**
     * 私有空间url列表
     */
    public List<JsUploadCallBack> urls;

    public List<JsUploadCallBack> getUrls() {
        return urls;
    }

    public void setUrls(List<JsUploadCallBack> urls) {
        this.urls = urls;
    }
}
