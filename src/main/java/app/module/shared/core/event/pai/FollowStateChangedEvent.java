/*
 * An immutable event holding a position and an int follow state, both fixed at construction and
 * exposed only through getters.
 */
package app.module.shared.core.event.pai;

/** Follow state of the user at a position changed. */
public class FollowStateChangedEvent {

    private int position;
    private int followState;

    public FollowStateChangedEvent(int position, int followState) {
        this.position = position;
        this.followState = followState;
    }

    public int getPosition() {
        return position;
    }

    public int getFollowState() {
        return followState;
    }


}
