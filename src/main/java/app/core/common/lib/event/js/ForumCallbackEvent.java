/*
 * An immutable event pairing a web page's tag with the name of its JS callback.
 */
package app.core.common.lib.event.js;

/** Names, for the web page with this tag, the JS function that gets the result. */
public class ForumCallbackEvent {

    private String tag;
    private String callbackName;

    public ForumCallbackEvent(String tag, String callbackName) {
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
