/*
 * Pairs a page tag with a JS callback name; both are set by the constructor and only read
 * afterwards.
 */
package app.main.core.common.event.js;

/** Names, for the web page with this tag, the JS function that gets the result. */
public class QfH5StartForumInfoEvent {

    private String tag;
    private String callbackName;

    public QfH5StartForumInfoEvent(String tag, String callbackName) {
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
