package app.gift.callback;

/**
 * Callback with no arguments; the implementer supplies the action.
 */
public interface OnCenterDoubleClickListener {
    void onAction();
}
