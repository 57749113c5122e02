/*
 * Holds a page tag and a params string, stored as passed without parsing and returned unchanged.
 */
package app.main.core.base.event.js.location;

/** A web page asks to show a location. */
public class OpenLocationEvent {

    private String tag;
    private String params;

    public OpenLocationEvent(String tag, String params) {
        this.tag = tag;
        this.params = params;
    }

    public String getTag() {
        return tag;
    }

    public String getParams() {
        return params;
    }


}
