/*
 * Carries only the page tag, set once by the constructor.
 */
package app.main.core.common.event.js;

/** Posted for the web page with this tag. */
public class QfH5RefreshEvent {

    private String tag;

    public QfH5RefreshEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }


}
