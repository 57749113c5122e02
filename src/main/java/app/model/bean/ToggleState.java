/*
 * Mutable pair of a position and a selected flag with getters and setters; a new instance starts
 * at position 0 and unselected.
 */
package app.model.bean;

public class ToggleState {

    public int position;
    public boolean selected;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
