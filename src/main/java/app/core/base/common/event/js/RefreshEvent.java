/*
 * An immutable event whose only content is the target page's tag.
 */
package app.core.base.common.event.js;

/** Posted for the web page with this tag. */
public class RefreshEvent {

    private String tag;

    public RefreshEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }


}
