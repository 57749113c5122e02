/*
 * Holds one search keyword for a user given as an int uid, with plain getters and setters. Unlike
 * ClassifySearchHistoryEntity, it has no category and no time.
 */
package com.wangjing.dbhelper.model;

/** A row of the local table SEARCH_HISTORY_ITEM_ENTITY (greenDAO entity). */
public class SearchHistoryItemEntity {
    private Long id;
    private int uid;
    private String keyword;

    public SearchHistoryItemEntity() {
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

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
