package core.event;

/**
 * Bus event: the user's profile changed and profile pages reload it.
 */
public class ProfileRefreshEvent {
}
