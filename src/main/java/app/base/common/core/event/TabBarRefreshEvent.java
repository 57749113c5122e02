package app.base.common.core.event;

/** The tab bar should reload. */
public class TabBarRefreshEvent {
}
