package app.event;

/** The tab bar's items changed. */
public class TabBarUpdateEvent {
}
