package app.base.common.core.event;

/** The profile header should reload. */
public class HeaderUpdateEvent {
}
