/*
 * Mutable paging state made of a keyword, a page and a count; before any setter runs, the keyword
 * is null and both numbers are 0.
 */
package app.model.bean;

public class PagingState {

    public String keyword;
    public int page;
    public int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getPage() {
        return page;
    }
}
