/*
 * Records the scroll offset and the page reached for a discover page keyed by its url string, as
 * plain fields with no checks.
 */
package com.wangjing.dbhelper.model;

/** A row of the local table DISCOVER_VIEW_STATE_ENTITY (greenDAO entity). */
public class DiscoverViewStateEntity {
    private Long id;
    private String url;
    /**
     * scrollY and page both start at 0 on a new instance, which is the same as a saved top-of-list
     * state.
     */
    private int scrollY;
    private int page;

    public DiscoverViewStateEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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
