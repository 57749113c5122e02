/*
 * Mutable paging state for a list: current page, page size and page count, last and selected
 * positions, and loading, refreshing and more-data flags. Every field is public and most have a
 * plain getter and setter with no range check.
 */
package app.event;

public class PageState {
    public int page;
    /**
     * Starts at -1 rather than 0, the default of the other ints, so an unset position differs from
     * index 0.
     */
    public int lastPos = -1;
    public int pageCount;
    public int pageSize;
    /**
     * Also starts at -1, so index 0 means a real selection.
     */
    public int selectedPos = -1;
    public boolean loading;
    /**
     * refreshing has no setter, so only the public field changes it.
     */
    public boolean refreshing;
    public boolean hasMore;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getLastPos() {
        return lastPos;
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * getCurrentPage and getPage both read the same page field.
     */
    public int getCurrentPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setLastPos(int lastPos) {
        this.lastPos = lastPos;
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public int getPage() {
        return page;
    }
}
