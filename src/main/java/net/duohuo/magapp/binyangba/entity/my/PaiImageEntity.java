/*
 * url, w and h are all strings; w and h have setters but no getters, so they are read through the
 * fields and must be parsed before any size math.
 */
package net.duohuo.magapp.binyangba.entity.my;

/**
 * An image of a pai post: its url and width and height.
 */
public class PaiImageEntity {
    public String url;
    public String w;
    public String h;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setW(String w) {
        this.w = w;
    }

    public void setH(String h) {
        this.h = h;
    }

}
