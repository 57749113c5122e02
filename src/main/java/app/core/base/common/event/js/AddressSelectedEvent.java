/*
 * An immutable event from an address picker, aimed at the web page with the matching tag.
 */
package app.core.base.common.event.js;

/** Address picked for a web page. */
public class AddressSelectedEvent {

    private String tag;
    private int id;
    /**
     * The script function the web page named for receiving the picked address.
     */
    private String functionName;

    public AddressSelectedEvent(String tag, int id, String functionName) {
        this.tag = tag;
        this.id = id;
        this.functionName = functionName;
    }

    public String getTag() {
        return tag;
    }

    public int getId() {
        return id;
    }

    public String getFunctionName() {
        return functionName;
    }


}
