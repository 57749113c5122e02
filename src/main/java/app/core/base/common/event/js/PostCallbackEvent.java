/*
 * An immutable event pairing a web page's tag with the name of its JS callback.
 */
package app.core.base.common.event.js;

/** Names, for the web page with this tag, the JS function that gets the result. */
public class PostCallbackEvent {

    private String tag;
    private String callbackName;

    public PostCallbackEvent(String tag, String callbackName) {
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
