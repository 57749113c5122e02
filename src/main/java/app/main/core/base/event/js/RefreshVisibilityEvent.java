/*
 * Holds a page tag and an int visibility value, set once by the constructor and returned
 * unchanged.
 */
package app.main.core.base.event.js;

/** Shows (value != 1) or hides (1) the top refresh bar of a web page. */
public class RefreshVisibilityEvent {

    private String tag;
    private int value;

    public RefreshVisibilityEvent(String tag, int value) {
        this.tag = tag;
        this.value = value;
    }

    public String getTag() {
        return tag;
    }

    public int getValue() {
        return value;
    }


}
