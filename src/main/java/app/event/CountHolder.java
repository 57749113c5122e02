/*
 * Mutable wrapper around one int count, zero until set.
 */
package app.event;

public class CountHolder {
    public int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
