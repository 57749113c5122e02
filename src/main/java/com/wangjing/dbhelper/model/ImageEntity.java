/*
 * Holds an image url, its thumbnail url and an int type, together with a boxed pid, through plain
 * getters and setters.
 */
package com.wangjing.dbhelper.model;

/** A row of the local table IMAGE_ENTITY (greenDAO entity). */
public class ImageEntity {
    private Long id;
    private Long pid;
    private String imageUrl;
    private String thumbUrl;
    private int type;

    public ImageEntity() {
    }

    /**
     * Fills every field except id, which stays null until setId. pid may itself be null because it
     * is boxed.
     */
    public ImageEntity(Long pid, String imageUrl, String thumbUrl, int type) {
        this.pid = pid;
        this.imageUrl = imageUrl;
        this.thumbUrl = thumbUrl;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPid() {
        return pid;
    }

    public void setPid(Long pid) {
        this.pid = pid;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
