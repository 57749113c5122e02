/*
 * Carries a single string value, returned unchanged by getValue.
 */
package app.jsevent;

public class SingleValueEvent {

    public String value;

    public SingleValueEvent(String name, String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
