/*
 * Mutable wrapper around one int position, zero until set.
 */
package app.event;

public class PositionHolder {
    public int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
