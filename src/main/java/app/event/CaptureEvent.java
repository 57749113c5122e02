/*
 * Holds three strings fixed at construction, with getters only, so an event cannot change once
 * made; tag and callbackName pair the content with the page and function that asked.
 */
package app.event;

/** Result of a scan asked by a web page: the content read, or "quadalio##1024" when cancelled. */
public class CaptureEvent {

    private String tag;
    private String content;
    private String callbackName;

    public CaptureEvent(String tag, String content, String callbackName) {
        this.tag = tag;
        this.content = content;
        this.callbackName = callbackName;
    }

    public String getTag() {
        return tag;
    }

    public String getContent() {
        return content;
    }

    public String getCallbackName() {
        return callbackName;
    }


}
