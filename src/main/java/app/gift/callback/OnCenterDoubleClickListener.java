package app.gift.callback;

/**
 * Told of a double tap on a bar's centre (title bar, tab bar): onAction, which the bars call,
 * passes it to onDoubleClick and onCenterDoubleClick, of which the listener overrides one.
 */
public abstract class OnCenterDoubleClickListener {
    public void onAction() {
        onDoubleClick();
        onCenterDoubleClick();
    }

    public void onDoubleClick() {
    }

    public void onCenterDoubleClick() {
    }
}
