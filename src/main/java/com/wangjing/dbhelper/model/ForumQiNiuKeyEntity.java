/*
 * Records one uploaded media item of a forum post. It holds the owner uid as a string, a boxed
 * item id, a url and its index, width, height, a position, a type and a duration, all through
 * plain getters and setters with no checks.
 */
package com.wangjing.dbhelper.model;

/** A row of the local table FORUM_QI_NIU_KEY_ENTITY (greenDAO entity). */
public class ForumQiNiuKeyEntity {
    private Long id;
    private String uid;
    /**
     * Boxed, so null means no item is set. The int fields below start at 0 instead.
     */
    private Long itemId;
    private String url;
    /**
     * urlIndex and position are separate ints. Nothing here keeps either one unique or in step
     * with the other.
     */
    private int urlIndex;
    private int width;
    private int height;
    private int position;
    private int type;
    /**
     * Stays 0 until set, which is the same value a zero-length item would have.
     */
    private int duration;

    public ForumQiNiuKeyEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getUrlIndex() {
        return urlIndex;
    }

    public void setUrlIndex(int urlIndex) {
        this.urlIndex = urlIndex;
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

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
