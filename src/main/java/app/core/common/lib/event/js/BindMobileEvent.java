/*
 * An immutable event reporting a web page's bind request, carrying the page tag, whether binding
 * succeeded and the callback to call.
 */
package app.core.common.lib.event.js;

/** Result of binding a phone number asked by a web page. */
public class BindMobileEvent {

    private String tag;
    private boolean success;
    /**
     * The JS function that receives the success flag.
     */
    private String callbackName;

    public BindMobileEvent(String tag, boolean success, String callbackName) {
        this.tag = tag;
        this.success = success;
        this.callbackName = callbackName;
    }

    public String getTag() {
        return tag;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getCallbackName() {
        return callbackName;
    }


}
