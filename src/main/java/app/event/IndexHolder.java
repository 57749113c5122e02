/*
 * Wraps one int index, set by the constructor and returned unchanged.
 */
package app.event;

public class IndexHolder {
    public int index;

    public IndexHolder(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
