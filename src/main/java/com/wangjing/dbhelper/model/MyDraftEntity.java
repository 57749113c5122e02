/*
 * Holds one saved draft of a post. It carries the owner uid, a boxed pid, type, status and read
 * flag, title, content and its mention text, a cover image url and type, a save time, a type id
 * and label, two boolean options and the mentioned users. The long constructor fills most of the
 * fields in one call; the no-argument constructor leaves them to the setters. Getters and setters
 * pass values straight through, with no checks and no copies.
 */
package com.wangjing.dbhelper.model;

import app.marker.MarkerInfo;
import java.util.List;

/** A row of the local table MY_DRAFT_ENTITY (greenDAO entity). */
public class MyDraftEntity {
    private Long id;
    private String uid;
    private Long pid;
    private int type;
    /**
     * The long constructor never sets this, so a draft built that way has status 0 until setStatus
     * is called.
     */
    private int status;
    /**
     * An int flag rather than a boolean. The constructor stores whatever int it is given.
     */
    private int isread;
    private String title;
    private String content;
    private String atContent;
    private String imageUrl;
    private int imageType;
    /**
     * The Date is kept by reference. Changing the caller's Date after setTime or the constructor
     * also changes the stored time.
     */
    private java.util.Date time;
    private String typeId;
    private String typeString;
    /**
     * joinMeet and longClickPublishText both start false when the no-argument constructor is used.
     */
    private boolean joinMeet;
    private boolean longClickPublishText;
    /**
     * Kept by reference, like time. null stays null and the list is never copied.
     */
    private List<MarkerInfo> atUsersList;

    public MyDraftEntity() {
    }

    /**
     * A draft as LocalDbHelper.insertDraft stores it. The post's place (address, longitude,
     * latitude), its resource type and the anonymous flag have no column in this table and are
     * not kept.
     */
    public MyDraftEntity(String uid, String title, String content, String atContent, int type, String typeId,
                         String typeString, java.util.Date time, String imageUrl, int imageType, int resType, Long pid,
                         int isread, String address, String longitude, String latitude, boolean longClickPublishText,
                         boolean joinMeet, List<MarkerInfo> atUsersList, int anonymous) {
        // Each kept parameter goes into the field of the same name without conversion. id is not
        // among them, so the draft has no key until setId is called.
        this.uid = uid;
        this.title = title;
        this.content = content;
        this.atContent = atContent;
        this.type = type;
        this.typeId = typeId;
        this.typeString = typeString;
        this.time = time;
        this.imageUrl = imageUrl;
        this.imageType = imageType;
        // pid is boxed, so a null pid passes through unchanged.
        this.pid = pid;
        this.isread = isread;
        this.longClickPublishText = longClickPublishText;
        this.joinMeet = joinMeet;
        this.atUsersList = atUsersList;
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

    public Long getPid() {
        return pid;
    }

    public void setPid(Long pid) {
        this.pid = pid;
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

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public java.util.Date getTime() {
        return time;
    }

    public void setTime(java.util.Date time) {
        this.time = time;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeString() {
        return typeString;
    }

    public void setTypeString(String typeString) {
        this.typeString = typeString;
    }

    public boolean isJoinMeet() {
        return joinMeet;
    }

    public void setJoinMeet(boolean joinMeet) {
        this.joinMeet = joinMeet;
    }

    public boolean isLongClickPublishText() {
        return longClickPublishText;
    }

    public void setLongClickPublishText(boolean longClickPublishText) {
        this.longClickPublishText = longClickPublishText;
    }

    public List<MarkerInfo> getAtUsersList() {
        return atUsersList;
    }

    public void setAtUsersList(List<MarkerInfo> atUsersList) {
        this.atUsersList = atUsersList;
    }
}
