/*
 * Pairs a page tag with a JS callback name; both are set by the constructor and only read
 * afterwards.
 */
package app.jsevent;

/** Names, for the web page with this tag, the JS function that gets the result. */
public class PaiCallbackEvent {

    private String tag;
    private String callbackName;

    public PaiCallbackEvent(String tag, String callbackName) {
        this.tag = tag;
        this.callbackName = callbackName;
    }

    public String getTag() {
        return tag;
    }

    public String getCallbackName() {
        return callbackName;
    }


}
