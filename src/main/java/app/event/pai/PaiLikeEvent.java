/*
 * position and selected are fixed at construction and exposed only through getters; selected true
 * marks the item as now liked.
 */
package app.event.pai;

/** Like state of the feed item at a position changed. */
public class PaiLikeEvent {

    private int position;
    private boolean selected;

    public PaiLikeEvent(int position, boolean selected) {
        this.position = position;
        this.selected = selected;
    }

    public int getPosition() {
        return position;
    }

    public boolean isSelected() {
        return selected;
    }


}
