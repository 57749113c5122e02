/*
 * Mutable position and selected flag, each with a getter and a setter; a fresh instance has
 * position 0 and is not selected.
 */
package app.model.bean;

public class SelectionState {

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
