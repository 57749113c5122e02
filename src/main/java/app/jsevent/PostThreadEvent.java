/*
 * Holds a JS function name and page tag, set once; the constructor takes the name before the tag.
 */
package app.jsevent;

/** A web page asks to post a thread; its JS function gets the result. */
public class PostThreadEvent {

    private String functionName;
    private String tag;

    public PostThreadEvent(String functionName, String tag) {
        this.functionName = functionName;
        this.tag = tag;
    }


}
