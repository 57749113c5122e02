/*
 * Empty class with only a no-argument constructor; it carries no state.
 */
package app.dialog.model;

public class BaseMarker {
    public BaseMarker() {

    }
}
