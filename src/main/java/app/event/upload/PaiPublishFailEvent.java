/*
 * Holds only the failing index, set once in the constructor.
 */
package app.event.upload;

/** Publishing a feed item failed (the failing item's index). */
public class PaiPublishFailEvent {

    private int index;

    public PaiPublishFailEvent(int index) {
        this.index = index;
    }


}
