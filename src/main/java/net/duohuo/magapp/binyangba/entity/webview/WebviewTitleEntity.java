/*
 * Mutable serializable bean of a url, a title and a jsTitle string, each with a getter and setter
 * and no checks.
 */
package net.duohuo.magapp.binyangba.entity.webview;

import java.io.Serializable;

public class WebviewTitleEntity implements Serializable {
    /**
     * Stored apart from title, so the two fields can hold different strings for the same url.
     */
    public String jsTitle;
    public String title;
    public String url;

    public String getJsTitle() {
        return jsTitle;
    }

    public void setJsTitle(String jsTitle) {
        this.jsTitle = jsTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
