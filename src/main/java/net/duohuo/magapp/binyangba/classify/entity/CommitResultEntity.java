/*
 * Serializable holder of the values one publish sends. It declares no serialVersionUID, so the
 * default one is derived from the class's shape, and any field change breaks reading copies
 * serialized before it.
 */
package net.duohuo.magapp.binyangba.classify.entity;

import java.io.Serializable;

/**
 * What a classifieds publish sends: category, group, item, draft id, field json and the top choice.
 */
public class CommitResultEntity implements Serializable {
    public int categoryId;
    public int groupId;
    /** -1 for a new item (ClassifyApi.commitInfo then sends the category and group); the item's id when editing. */
    public int infoId = -1;
    /**
     * cid is a boxed Long, so it can be null, unlike the int fields that read 0; unboxing a null
     * cid into a long throws NullPointerException.
     */
    public Long cid;
    public String fieldJson;
    /**
     * topCost is a double and topDays an int, so a per-day figure worked as topCost / topDays
     * gives Infinity rather than an exception when topDays is 0, for example 5.0 / 0.
     */
    public int topType;
    public int topDays;
    public double topCost;
    public int position;
    public int location;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getInfoId() {
        return infoId;
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }

    public Long getCid() {
        return cid;
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }

    public String getFieldJson() {
        return fieldJson;
    }

    public void setFieldJson(String fieldJson) {
        this.fieldJson = fieldJson;
    }

    public int getTopType() {
        return topType;
    }

    public void setTopType(int topType) {
        this.topType = topType;
    }

    public int getTopDays() {
        return topDays;
    }

    public void setTopDays(int topDays) {
        this.topDays = topDays;
    }

    public double getTopCost() {
        return topCost;
    }

    public void setTopCost(double topCost) {
        this.topCost = topCost;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }
}
