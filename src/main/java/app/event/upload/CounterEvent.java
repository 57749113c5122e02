/*
 * Event object built from an int; it declares no fields or accessors.
 */
package app.event.upload;

public class CounterEvent {

    public CounterEvent(int pos) {
    }


}
