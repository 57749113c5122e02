/*
 * Holds the page tag, JS callback name, an int status and a data string, all fixed at construction
 * and returned unchanged; the status is not interpreted here.
 */
package app.main.core.common.event.js;

/** Result of an upload asked by a web page. */
public class JsUploadEvent {

    private String tag;
    private String callbackName;
    private int status;
    private String data;

    public JsUploadEvent(String tag, String callbackName, int status, String data) {
        this.tag = tag;
        this.callbackName = callbackName;
        this.status = status;
        this.data = data;
    }

    public String getTag() {
        return tag;
    }

    public String getCallbackName() {
        return callbackName;
    }

    public int getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }


}
