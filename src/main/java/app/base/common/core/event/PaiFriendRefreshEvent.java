package app.base.common.core.event;

/** The friend-finding lists should reload. */
public class PaiFriendRefreshEvent {
}
