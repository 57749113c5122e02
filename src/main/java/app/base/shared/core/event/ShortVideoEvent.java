/*
 * An immutable event with a target tag and an int type, both set only in the constructor.
 */
package app.base.shared.core.event;

/** Posted to the short-video page with this tag. */
public class ShortVideoEvent {

    private String tag;
    /**
     * The meaning of each type value is left to the receiver.
     */
    private int type;

    public ShortVideoEvent(String tag, int type) {
        this.tag = tag;
        this.type = type;
    }

    public String getTag() {
        return tag;
    }

    public int getType() {
        return type;
    }


}
