/*
 * Holds a JS function name and page tag, set once; the constructor takes the name before the tag.
 */
package app.jsevent;

/** A web page asks to publish to the side feed; its JS function gets the result. */
public class PublishSideEvent {

    private String functionName;
    private String tag;

    public PublishSideEvent(String functionName, String tag) {
        this.functionName = functionName;
        this.tag = tag;
    }


}
