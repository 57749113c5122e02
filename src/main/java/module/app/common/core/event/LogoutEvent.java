package module.app.common.core.event;

/**
 * Bus event: the user logged out.
 */
public class LogoutEvent {
}
