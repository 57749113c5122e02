/*
 * Unlike the other web-page events, it has only the default constructor, so both fields stay null
 * until their setters are called, and they must be set before use.
 */
package app.event;

/** Login asked by a web page (tag) whose JS function (callbackName) gets the result. */
public class WebviewLoginEvent {

    private String tag;
    private String callbackName;

    public String getTag() {
        return tag;
    }

    public String getCallbackName() {
        return callbackName;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setCallbackName(String callbackName) {
        this.callbackName = callbackName;
    }


}
