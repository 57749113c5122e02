/*
 * Holds a video chosen for a Pai_PublishEntity post: its url, cover, the ints w and h, time_length
 * and a key string. The post refers to it by id through its video field.
 */
package com.wangjing.dbhelper.model;

/** A row of the local table PUBLISH_VIDEO_ENTITY (greenDAO entity). */
public class PublishVideoEntity {
    /**
     * Pai_PublishEntity.setPublishVideoEntity copies this id into the post. Set it before linking,
     * or the post stores null.
     */
    private Long id;
    private String url;
    private String cover;
    private int w;
    private int h;
    /**
     * An int that is 0 until set. Nothing here fixes its unit.
     */
    private int time_length;
    private String qiNiukey;

    public PublishVideoEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public int getTime_length() {
        return time_length;
    }

    public void setTime_length(int time_length) {
        this.time_length = time_length;
    }

    public String getQiNiukey() {
        return qiNiukey;
    }

    public void setQiNiukey(String qiNiukey) {
        this.qiNiukey = qiNiukey;
    }
}
