/*
 * Holds one profile media item: a server id, url, big_url, video_url, key, width and height, plus
 * loaclUrl, type, status, sort and maskStatus. Most fields have setters, so an item made for a
 * local file can be filled with server values later. video_url and status have only getters. With
 * no serialVersionUID declared, Java derives one from the class shape, so adding or renaming a
 * field makes earlier serialized items unreadable.
 */
package net.duohuo.magapp.binyangba.entity.my;

import java.io.Serializable;

/**
 * One photo of the dating profile. loaclUrl is the local file path of a photo not yet uploaded (type 0).
 */
public class PhotoInfoEntity implements Serializable {
    public int id;
    public String url;
    public String big_url;
    public String video_url;
    public String key;
    public int width;
    /**
     * width and height read 0 when unset, so any ratio computed from them needs a zero check.
     */
    public int height;
    /**
     * Spelled loaclUrl in the field and in its accessors; renaming it changes the serialized form
     * and breaks callers that use the accessors.
     */
    public String loaclUrl;
    public int type;
    public int status;
    /**
     * sort is stored, not computed; nothing here keeps it in line with the item's position in a
     * list, so reordering means setting sort on each item.
     */
    public int sort;
    public int maskStatus;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBig_url() {
        return big_url;
    }

    public void setBig_url(String big_url) {
        this.big_url = big_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getLoaclUrl() {
        return loaclUrl;
    }

    public void setLoaclUrl(String loaclUrl) {
        this.loaclUrl = loaclUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getMaskStatus() {
        return maskStatus;
    }

    public void setMaskStatus(int maskStatus) {
        this.maskStatus = maskStatus;
    }

}
