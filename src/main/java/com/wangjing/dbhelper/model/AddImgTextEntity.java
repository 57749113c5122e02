/*
 * Holds one text block of a post with its images. The text fields are stored and returned as
 * given, setAtUidsArray builds atUidsInt from an int array, and addImage appends to the image
 * list, creating it when it is null.
 */
package com.wangjing.dbhelper.model;

import java.util.ArrayList;
import java.util.List;

/** A row of the local table ADD_IMG_TEXT_ENTITY (greenDAO entity). */
public class AddImgTextEntity {
    /**
     * Boxed, so it can be null, unlike the primitive position, which reads 0 when never set.
     */
    private Long id;
    private String uid;
    private Long draftId;
    private Long failId;
    private int position;
    private String hintName;
    private String inputContent;
    private String atContent;
    private String atUids;
    private String atUidsInt;
    /** Kept in its own table (ForumQiNiuKeyEntity), not in this one; sent with the text in a post's content JSON. */
    private List<ForumQiNiuKeyEntity> imagePath = new ArrayList<>();

    public AddImgTextEntity() {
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

    public Long getDraftId() {
        return draftId;
    }

    public void setDraftId(Long draftId) {
        this.draftId = draftId;
    }

    public Long getFailId() {
        return failId;
    }

    public void setFailId(Long failId) {
        this.failId = failId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getHintName() {
        return hintName;
    }

    public void setHintName(String hintName) {
        this.hintName = hintName;
    }

    public String getInputContent() {
        return inputContent;
    }

    public void setInputContent(String inputContent) {
        this.inputContent = inputContent;
    }

    public String getAtContent() {
        return atContent;
    }

    public void setAtContent(String atContent) {
        this.atContent = atContent;
    }

    public String getAtUids() {
        return atUids;
    }

    public void setAtUids(String atUids) {
        this.atUids = atUids;
    }

    public String getAtUidsInt() {
        return atUidsInt;
    }

    public void setAtUidsInt(String atUidsInt) {
        this.atUidsInt = atUidsInt;
    }

    public List<ForumQiNiuKeyEntity> getImagePath() {
        return imagePath;
    }

    /**
     * Stores the list given, which may be null; addImage then starts a new one.
     */
    public void setImagePath(List<ForumQiNiuKeyEntity> imagePath) {
        this.imagePath = imagePath;
    }

    /** Keeps the ids of the users mentioned, comma-separated. */
    public void setAtUidsArray(int[] uids) {
        StringBuilder sb = new StringBuilder();
        // A null array ends the loop at once and leaves an empty string; {3, 8, 15} gives
        // "3,8,15", with a comma only between ids.
        for (int i = 0; uids != null && i < uids.length; i++) {
            sb.append(i == 0 ? "" : ",").append(uids[i]);
        }
        this.atUidsInt = sb.toString();
    }

    public void addImage(ForumQiNiuKeyEntity image) {
        // Covers a null list set through setImagePath, so adding never fails on it.
        if (imagePath == null) {
            imagePath = new ArrayList<>();
        }
        imagePath.add(image);
    }
}
