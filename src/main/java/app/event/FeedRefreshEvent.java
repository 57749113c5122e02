/*
 * Carries a feed item's list position and its like status, both fixed at construction. getStatus
 * and getCurrentLikeStatus return the same value, so either name may be used.
 */
package app.event;

/** Like state of a feed item changed. */
public class FeedRefreshEvent {

    private int position;
    private int currentLikeStatus;
    private boolean fromHotFragment;

    public FeedRefreshEvent(int position, int currentLikeStatus) {
        this.position = position;
        this.currentLikeStatus = currentLikeStatus;
    }

    public int getPosition() {
        return position;
    }

    public int getCurrentLikeStatus() {
        return currentLikeStatus;
    }

    public int getStatus() {
        return currentLikeStatus;
    }

    public void setFromHotFragment(boolean fromHotFragment) {
        this.fromHotFragment = fromHotFragment;
    }


}
