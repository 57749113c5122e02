/*
 * Holds one photo record: two Long ids, a type id, a key, a url, width, height and a sort number,
 * all set and read as given, with no checks or conversions.
 */
package com.wangjing.dbhelper.model;

/** A row of the local table CLASSIFY_PHOTO_ENTITY (greenDAO entity). */
public class ClassifyPhotoEntity {
    private Long id;
    private Long cid;
    private String typeId;
    private String key;
    private String url;
    /**
     * Width, height and sort are primitive ints, so unset ones read 0, while the boxed id and cid
     * read null.
     */
    private int width;
    private int height;
    private int sort;

    public ClassifyPhotoEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCid() {
        return cid;
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public int getSort() {
        return sort;
    }

    /**
     * Stored as given; nothing in this class orders records by it.
     */
    public void setSort(int sort) {
        this.sort = sort;
    }
}
