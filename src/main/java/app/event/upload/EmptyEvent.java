/*
 * Event type with no members, so instances differ from others only by their type.
 */
package app.event.upload;

public class EmptyEvent {
}
