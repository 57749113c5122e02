/*
 * Holds a short post being written: author uid, text and mention text, a place as address and
 * coordinate strings, state and fromEdit flags, an optional video and its images, and the
 * mentioned users. The video and images load lazily through the session set by __setDaoSession.
 * The first getter call fetches and caches them, and later calls return the cache.
 * setPublishVideoEntity keeps the video object and the video key in step, while setVideo changes
 * only the key and leaves any cached video in place.
 */
package com.wangjing.dbhelper.model;

import app.marker.MarkerInfo;
import java.util.ArrayList;
import java.util.List;

/** A row of the local table PAI_PUBLISH_ENTITY (greenDAO entity). */
public class Pai_PublishEntity {
    private Long id;
    private String uid;
    private String content;
    private String atContent;
    private String address;
    /**
     * The coordinates are strings, so they need parsing before any arithmetic.
     */
    private String latitude;
    private String longitude;
    private int state;
    private int fromEdit;
    /**
     * Key of the PublishVideoEntity row; null means the post has no video.
     */
    private Long video;
    private List<MarkerInfo> atUsersArray;
    private transient PublishVideoEntity publishVideoEntity;
    private transient List<ImagePathEntity> imagePath;
    /** Set by the DAO when the row is loaded or inserted, to resolve the relations. */
    private transient app.database.DaoSession daoSession;

    public Pai_PublishEntity() {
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAtContent() {
        return atContent;
    }

    public void setAtContent(String atContent) {
        this.atContent = atContent;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getFromEdit() {
        return fromEdit;
    }

    public void setFromEdit(int fromEdit) {
        this.fromEdit = fromEdit;
    }

    public Long getVideo() {
        return video;
    }

    public void setVideo(Long video) {
        this.video = video;
    }

    public List<MarkerInfo> getAtUsersArray() {
        return atUsersArray;
    }

    public void setAtUsersArray(List<MarkerInfo> atUsersArray) {
        this.atUsersArray = atUsersArray;
    }

    public void setPublishVideoEntity(PublishVideoEntity publishVideoEntity) {
        this.publishVideoEntity = publishVideoEntity;
        // Copies the video's id into video so the stored key follows the object.
        // setPublishVideoEntity(null) sets video to null, clearing both.
        this.video = publishVideoEntity == null ? null : publishVideoEntity.getId();
    }

    public void setImagePath(List<ImagePathEntity> imagePath) {
        this.imagePath = imagePath;
    }

    public void __setDaoSession(app.database.DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /** The video of this post (the PublishVideoEntity row whose id is video), or null. */
    public PublishVideoEntity getPublishVideoEntity() {
        // Loads only when nothing is cached, a key exists and a session is set. If load finds no
        // row it returns null, and because the cache is still null the next call tries again.
        if (publishVideoEntity == null && video != null && daoSession != null) {
            publishVideoEntity = daoSession.getPublishVideoEntityDao().load(video);
        }
        return publishVideoEntity;
    }

    /** The images of this post (rows of ImagePathEntity whose paiPublish is this id). */
    public List<ImagePathEntity> getImagePath() {
        // Queries the rows whose paiPublish equals this id and caches the list, even when it is
        // empty. Without a session it returns null. Rows added later are not seen until
        // setImagePath(null) clears the cache.
        if (imagePath == null && daoSession != null) {
            imagePath = daoSession.getImagePathEntityDao().queryBuilder()
                    .where(com.greendao.ImagePathEntityDao.Properties.PaiPublish.eq(id)).list();
        }
        return imagePath;
    }

    /** The ids of the users mentioned. */
    public List<Integer> getAtUserIdsList() {
        // Always returns a new list, which is empty when atUsersArray is null. Each entry is
        // getCount() of one MarkerInfo, in the same order as atUsersArray, so two users give a
        // two-entry list.
        List<Integer> ids = new ArrayList<>();
        if (atUsersArray != null) {
            for (MarkerInfo user : atUsersArray) {
                ids.add(user.getCount());
            }
        }
        return ids;
    }
}
