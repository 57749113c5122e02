/*
 * Immutable bus event whose only value, position, is set once in the constructor and then only
 * read.
 */
package module.app.common.core.event;

/**
 * Bus event: a short video was deleted; position is the id the lists remove.
 */
public class DeleteShortVideoEvent {
    private final int position;

    public DeleteShortVideoEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
