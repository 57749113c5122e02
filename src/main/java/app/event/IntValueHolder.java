/*
 * Wraps one int value, set by the constructor and returned unchanged.
 */
package app.event;

public class IntValueHolder {
    public int value;

    public IntValueHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
