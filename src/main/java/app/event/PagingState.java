/*
 * Mutable paging fields: anchor and cursor start at -1, while offset, total and mode start at 0
 * and flag at false. Each field has a plain getter and setter, and none checks a range, so
 * negative or mixed values are stored as given.
 */
package app.event;

public class PagingState {
    public int anchor = -1;
    public boolean flag;
    public int cursor = -1;
    public int offset;
    public int total;
    public int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getTotal() {
        return total;
    }

    public int getCursor() {
        return cursor;
    }

    public int getAnchor() {
        return anchor;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public void setAnchor(int anchor) {
        this.anchor = anchor;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
