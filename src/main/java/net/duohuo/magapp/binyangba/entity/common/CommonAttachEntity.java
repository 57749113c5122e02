/*
 * Serializable record of one attachment: an int aid and type, pixel width and height, and three
 * URL strings. Getters return stored values, except that getUrl and getOrigin_url turn null into
 * an empty string.
 */
package net.duohuo.magapp.binyangba.entity.common;

import java.io.Serializable;

/**
 * @ClassName CommonAttachEntity
 * @Description 文件详情data
 */
public class CommonAttachEntity implements Serializable {

    public int aid;
    public String down_url;
    public int height;
    public String origin_url;
    public int type;
    public String url;
    public int width;

    public int getAid() {
        return aid;
    }

    public String getDown_url() {
        // Unlike getUrl and getOrigin_url, this returns null as stored when no download url was
        // set.
        return down_url;
    }

    public int getHeight() {
        return height;
    }

    public String getOrigin_url() {
        // The field itself keeps null; the empty string is substituted on reading, so a serialized
        // copy still carries null.
        return origin_url != null ? origin_url : "";
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url != null ? url : "";
    }

    public int getWidth() {
        return width;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public void setDown_url(String down_url) {
        this.down_url = down_url;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setOrigin_url(String origin_url) {
        this.origin_url = origin_url;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
