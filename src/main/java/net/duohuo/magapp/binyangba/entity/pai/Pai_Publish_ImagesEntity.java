/*
 * Serializable image record with width w, height h and a url. It is filled through setters and
 * read through its public fields, since it has no getters.
 */
package net.duohuo.magapp.binyangba.entity.pai;

import java.io.Serializable;

public class Pai_Publish_ImagesEntity implements Serializable {
    public int h;
    public String url;
    public int w;

    public void setH(int h) {
        this.h = h;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setW(int w) {
        this.w = w;
    }
}
