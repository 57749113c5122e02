/*
 * Holds three values fixed at construction. getTargetUid returns the same field as getUserId, and
 * getType the same as getGreetId, so the two names in each pair always agree.
 */
package app.event.pai;

/** A greeting picked in a dialog tagged with the screen's TAG: for user (userId/targetUid) with greeting greetId (type). */
public class PaiGreetEvent {

    private String tag;
    private int userId;
    private int greetId;

    /**
     * Arguments go tag, user, greeting; both are ints, so swapping them still compiles.
     */
    public PaiGreetEvent(String tag, int userId, int greetId) {
        this.tag = tag;
        this.userId = userId;
        this.greetId = greetId;
    }

    public String getTag() {
        return tag;
    }

    public int getUserId() {
        return userId;
    }

    public int getTargetUid() {
        return userId;
    }

    public int getGreetId() {
        return greetId;
    }

    public int getType() {
        return greetId;
    }


}
