package app.main.base.shared.event;

/** An action put off until login can now run. */
public class PendingActionEvent {
}
