/*
 * An immutable event carrying a user id and an int follow state, both fixed at construction; the
 * receiver interprets the state value.
 */
package app.common.core.base.event.pai;

/** Follow state of a user changed. */
public class FollowStateEvent {

    private int userId;
    private int followState;

    public FollowStateEvent(int userId, int followState) {
        this.userId = userId;
        this.followState = followState;
    }

    public int getUserId() {
        return userId;
    }

    public int getFollowState() {
        return followState;
    }


}
