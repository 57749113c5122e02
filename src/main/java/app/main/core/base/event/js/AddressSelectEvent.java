/*
 * Holds the page tag, an int address id and a JS callback name, set once by the constructor and
 * returned unchanged.
 */
package app.main.core.base.event.js;

/** Address picked for a web page. */
public class AddressSelectEvent {

    private String tag;
    private int id;
    private String callbackName;

    public AddressSelectEvent(String tag, int id, String callbackName) {
        this.tag = tag;
        this.id = id;
        this.callbackName = callbackName;
    }

    public String getTag() {
        return tag;
    }

    public int getId() {
        return id;
    }

    public String getCallbackName() {
        return callbackName;
    }


}
