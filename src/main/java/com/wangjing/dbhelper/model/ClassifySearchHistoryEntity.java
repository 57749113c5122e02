/*
 * Holds one search keyword a user entered in a category, with the user and category as ints and a
 * long timestamp, through plain getters and setters with no checks.
 */
package com.wangjing.dbhelper.model;

/** A row of the local table CLASSIFY_SEARCH_HISTORY_ENTITY (greenDAO entity). */
public class ClassifySearchHistoryEntity {
    private Long id;
    private int uid;
    private int categoryId;
    private String keyword;
    /**
     * A long, so values beyond the int range fit. It is 0 until set, and nothing here orders or
     * limits it.
     */
    private long timestamp;

    public ClassifySearchHistoryEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
