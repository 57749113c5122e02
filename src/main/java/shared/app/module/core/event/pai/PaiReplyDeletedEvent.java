/*
 * Holds two ints fixed at construction and hands them back unchanged. It has no setters, so a
 * receiver can't alter a posted event.
 */
package shared.app.module.core.event.pai;

/**
 * Bus event: a reply of a pai was deleted.
 */
public class PaiReplyDeletedEvent {
    private final int index;
    private final int count;

    public PaiReplyDeletedEvent(int index, int count) {
        this.index = index;
        this.count = count;
    }

    /** The pai whose reply was deleted. */
    public int getIndex() {
        return index;
    }

    /** The id of the deleted reply. */
    public int getCount() {
        return count;
    }
}
