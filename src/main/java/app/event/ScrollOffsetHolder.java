/*
 * Mutable wrapper around one int scroll offset, zero until set.
 */
package app.event;

public class ScrollOffsetHolder {
    public int offset;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
