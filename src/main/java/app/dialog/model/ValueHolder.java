/*
 * Wraps a single int that is set in the constructor and read through getValue.
 */
package app.dialog.model;

public class ValueHolder {
    public int value;

    public int getValue() {
        return value;
    }

    public ValueHolder(int value) {
        this.value = value;
    }
}
