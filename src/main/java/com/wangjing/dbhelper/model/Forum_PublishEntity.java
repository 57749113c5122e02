/*
 * Holds a forum post being written: author uid, forum id and name, cid, title, content, sort and
 * type ids, an anonymous flag and its local images. The images load lazily. Once __setDaoSession
 * has given the entity a session, the first getImagePathList call queries the ForumImagePathEntity
 * table and caches the result, and later calls return that cached list. setImagePathList replaces
 * the cache directly, so no query runs while the cache is non-null.
 */
package com.wangjing.dbhelper.model;

import java.util.List;

/** A row of the local table FORUM_PUBLISH_ENTITY (greenDAO entity). */
public class Forum_PublishEntity {
    private Long id;
    private String uid;
    /**
     * A boxed Integer, so null means no forum is chosen. sortid and typeid, by contrast, start at
     * 0.
     */
    private Integer fid;
    private String fname;
    private String cid;
    private String forumTitle;
    private String forumContent;
    private int sortid;
    private int typeid;
    private int anonymous;
    /**
     * Transient cache of the image rows; null means they are not loaded yet.
     */
    private transient List<ForumImagePathEntity> imagePathList;
    /** Set by the DAO when the row is loaded or inserted, to resolve the relations. */
    private transient app.database.DaoSession daoSession;

    public Forum_PublishEntity() {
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

    public Integer getFid() {
        return fid;
    }

    public void setFid(Integer fid) {
        this.fid = fid;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getForumTitle() {
        return forumTitle;
    }

    public void setForumTitle(String forumTitle) {
        this.forumTitle = forumTitle;
    }

    public String getForumContent() {
        return forumContent;
    }

    public void setForumContent(String forumContent) {
        this.forumContent = forumContent;
    }

    public int getSortid() {
        return sortid;
    }

    public void setSortid(int sortid) {
        this.sortid = sortid;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public int getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    /**
     * Replaces the cache. Passing null lets the next getImagePathList call query the table again.
     */
    public void setImagePathList(List<ForumImagePathEntity> imagePathList) {
        this.imagePathList = imagePathList;
    }

    public void __setDaoSession(app.database.DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /** The local images of this post (rows of ForumImagePathEntity whose forumPublish is this id). */
    public List<ForumImagePathEntity> getImagePathList() {
        // Queries only when nothing is cached and a session exists. With no session it returns
        // null, or whatever setImagePathList stored. An empty result is cached as an empty list
        // and not queried again. Rows added after the first load are not seen until
        // setImagePathList(null) resets the cache.
        if (imagePathList == null && daoSession != null) {
            // Matches forumPublish against String.valueOf(id), so a null id becomes "null" and
            // matches only rows holding that text.
            imagePathList = daoSession.getForumImagePathEntityDao().queryBuilder()
                    .where(com.greendao.ForumImagePathEntityDao.Properties.ForumPublish.eq(String.valueOf(id))).list();
        }
        return imagePathList;
    }
}
