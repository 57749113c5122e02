/*
 * Wraps one int count, set in the constructor and read through getCount.
 */
package app.model.bean;

public class CountHolder {

    public int count;

    public CountHolder(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
