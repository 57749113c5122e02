package core.event;

/**
 * Bus event: the user's edited info was saved.
 */
public class UserInfoSavedEvent {
}
