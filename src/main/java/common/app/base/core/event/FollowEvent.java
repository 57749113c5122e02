/*
 * Immutable event value holding a user id and an untyped entity, both fixed at construction;
 * receivers must cast the entity themselves.
 */
package common.app.base.core.event;

/**
 * Bus event: the user followed or unfollowed someone; entity is the item the follow was made from.
 */
public class FollowEvent {
    private final int userId;
    private final Object entity;

    public FollowEvent(int userId, Object entity) {
        this.userId = userId;
        this.entity = entity;
    }

    public int getUserId() {
        return userId;
    }

    public Object getEntity() {
        return entity;
    }
}
