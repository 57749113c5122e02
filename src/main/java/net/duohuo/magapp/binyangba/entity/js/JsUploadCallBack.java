package net.duohuo.magapp.binyangba.entity.js;

import java.io.Serializable;

public class JsUploadCallBack implements Serializable {
    public String key;
    public String url;
    public String thumbnailUrl;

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
}
