/*
 * An immutable event whose only content is the target page's tag.
 */
package app.core.common.lib.event.js;

/** Posted for the web page with this tag. */
public class RefreshPageEvent {

    private String tag;

    public RefreshPageEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }


}
