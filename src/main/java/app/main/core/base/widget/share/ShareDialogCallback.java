/*
 * Every method is empty, so a subclass overrides only the buttons it handles.
 */
package app.main.core.base.widget.share;

/** Told when the share dialog's collect (with the new status), edit or manage button is tapped. */
public abstract class ShareDialogCallback {
    public void onCollect(int status) {
    }

    public void onEdit() {
    }

    public void onManager() {
    }
}
