/*
 * Immutable event carrying one int that is fixed at construction and returned unchanged by
 * getPosition.
 */
package common.app.base.core.event;

/**
 * Bus event: a pai feed was deleted; position is the feed id the lists remove.
 */
public class PaiDeleteEvent {
    private final int position;

    public PaiDeleteEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
