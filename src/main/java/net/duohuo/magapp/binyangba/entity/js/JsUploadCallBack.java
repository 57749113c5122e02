/*
 * Carries an uploaded file's key, url and thumbnailUrl strings and its w and h ints. url and
 * thumbnailUrl can be replaced after construction, and only key and url have getters.
 */
package net.duohuo.magapp.binyangba.entity.js;

import java.io.Serializable;

public class JsUploadCallBack implements Serializable {
    public String key;
    public String url;
    public String thumbnailUrl;
    public int w;
    public int h;

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    /**
     * Leaves every field at its default (null strings, 0 for w and h), for code that fills the
     * object through its fields or setters.
     */
    public JsUploadCallBack() {
    }

    /**
     * The parameter order is url, w, h, key, thumbnailUrl, not the field order, so positional
     * calls must follow the parameters.
     */
    public JsUploadCallBack(String url, int w, int h, String key, String thumbnailUrl) {
        this.url = url;
        this.w = w;
        this.h = h;
        this.key = key;
        this.thumbnailUrl = thumbnailUrl;
    }
}
