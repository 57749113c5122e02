/*
 * Declares no methods; implementing it adds a type but no behavior.
 */
package app.ui.gesture;

public interface GestureMarker {
}
