package core.event;

/**
 * Bus event: a friend's info changed and friend lists reload it.
 */
public class FriendInfoRefreshEvent {
}
