/*
 * Holds a page tag and a params string, stored as passed without parsing and returned unchanged.
 */
package app.main.core.base.event.js.location;

/** A web page asks for the location. */
public class GetLocationEvent {

    private String tag;
    private String params;

    public GetLocationEvent(String tag, String params) {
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
