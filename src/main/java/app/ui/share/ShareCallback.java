/*
 * Adds empty block and unblock hooks to the share listener, for subclasses to override.
 */
package app.ui.share;

/** Share dialog listener that can also handle blocking and unblocking a user. */
public abstract class ShareCallback extends OnShareDialogListener {
    public void onBlockClick() {
    }

    public void onUnblockClick() {
    }
}
