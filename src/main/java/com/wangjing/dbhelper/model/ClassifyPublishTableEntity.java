/*
 * Holds the settings of one classify publish form as a plain mutable bean. It carries a boxed cid,
 * the category and group numbers, a title, top and payment flags, a publish cost, and strings for
 * cost, days, notice and tips. Every getter returns the field as stored and every setter
 * overwrites it with no checks, so callers must do any validation.
 */
package com.wangjing.dbhelper.model;

import java.util.List;

/** A row of the local table CLASSIFY_PUBLISH_TABLE_ENTITY (greenDAO entity). */
public class ClassifyPublishTableEntity {
    /**
     * Boxed, so it stays null until set. The int fields start at 0 on a new instance instead, and
     * that 0 cannot be told apart from a real 0. FieldsInfoEntity also carries a Long cid.
     */
    private Long cid;
    private int categoryId;
    private int groupId;
    private String title;
    private int allow_top;
    private String mobile;
    /**
     * Kept as a double, while cost and days below are strings, so a caller comparing them must
     * parse the strings first.
     */
    private double publish_cost;
    private int publish_payment;
    private String sep;
    /**
     * The setter keeps the caller's list itself and the getter hands that same list back. A change
     * made through either reference therefore shows in the entity. It is null until set.
     */
    private List<String> field_ids;
    private String cost;
    private String days;
    private String notice;
    private String tips;

    public ClassifyPublishTableEntity() {
    }

    public Long getCid() {
        return cid;
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAllow_top() {
        return allow_top;
    }

    public void setAllow_top(int allow_top) {
        this.allow_top = allow_top;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public double getPublish_cost() {
        return publish_cost;
    }

    public void setPublish_cost(double publish_cost) {
        this.publish_cost = publish_cost;
    }

    public int getPublish_payment() {
        return publish_payment;
    }

    public void setPublish_payment(int publish_payment) {
        this.publish_payment = publish_payment;
    }

    public String getSep() {
        return sep;
    }

    public void setSep(String sep) {
        this.sep = sep;
    }

    public List<String> getField_ids() {
        return field_ids;
    }

    public void setField_ids(List<String> field_ids) {
        this.field_ids = field_ids;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
