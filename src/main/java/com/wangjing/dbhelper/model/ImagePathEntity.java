/*
 * Ties one local image path to a Pai_PublishEntity post. paiPublish holds that post's id, which
 * Pai_PublishEntity.getImagePath matches when it loads its images.
 */
package com.wangjing.dbhelper.model;

/** A row of the local table IMAGE_PATH_ENTITY (greenDAO entity). */
public class ImagePathEntity {
    private Long id;
    /**
     * A Long compared directly with eq(id), whereas ForumImagePathEntity keys its rows by a
     * string.
     */
    private Long paiPublish;
    private String path;

    public ImagePathEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPaiPublish() {
        return paiPublish;
    }

    public void setPaiPublish(Long paiPublish) {
        this.paiPublish = paiPublish;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
