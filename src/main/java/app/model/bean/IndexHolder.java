/*
 * Wraps one int index, set in the constructor and read through getIndex.
 */
package app.model.bean;

public class IndexHolder {

    public int index;

    public IndexHolder(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
