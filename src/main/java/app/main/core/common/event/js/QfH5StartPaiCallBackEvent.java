/*
 * Pairs a page tag with a JS callback name; both are set by the constructor and only read
 * afterwards through the getters.
 */
package app.main.core.common.event.js;

/** Names, for the web page with this tag, the JS function that gets the result. */
public class QfH5StartPaiCallBackEvent {

    private String tag;
    private String callbackName;

    public QfH5StartPaiCallBackEvent(String tag, String callbackName) {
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
