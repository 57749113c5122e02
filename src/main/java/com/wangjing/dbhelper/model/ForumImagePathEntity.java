/*
 * Ties one local image path to a forum post draft. forumPublish holds the post's id as a string,
 * which Forum_PublishEntity.getImagePathList matches against String.valueOf of its own id.
 */
package com.wangjing.dbhelper.model;

/** A row of the local table FORUM_IMAGE_PATH_ENTITY (greenDAO entity). */
public class ForumImagePathEntity {
    private Long id;
    /**
     * Must be the exact text of the id. For id 12 it must be "12"; "012" would not match.
     */
    private String forumPublish;
    private String localImagePath;

    public ForumImagePathEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getForumPublish() {
        return forumPublish;
    }

    public void setForumPublish(String forumPublish) {
        this.forumPublish = forumPublish;
    }

    public String getLocalImagePath() {
        return localImagePath;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }
}
