/*
 * Event object built from an int status; it declares no fields.
 */
package app.event.upload;

public class StateEvent {

    public StateEvent(int status) {
    }

}
