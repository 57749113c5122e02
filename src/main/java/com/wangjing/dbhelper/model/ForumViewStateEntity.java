/*
 * Records the scroll offset and the page reached for a forum thread keyed by its int tid, as plain
 * fields with no checks.
 */
package com.wangjing.dbhelper.model;

/** A row of the local table FORUM_VIEW_STATE_ENTITY (greenDAO entity). */
public class ForumViewStateEntity {
    private Long id;
    /**
     * An int key, whereas DiscoverViewStateEntity keys its state by a url string. It is 0 until
     * set.
     */
    private int tid;
    private int scrollY;
    private int page;

    public ForumViewStateEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public int getScrollY() {
        return scrollY;
    }

    public void setScrollY(int scrollY) {
        this.scrollY = scrollY;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
