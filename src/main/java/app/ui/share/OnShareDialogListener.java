/*
 * Every hook has an empty default body, so a subclass with no overrides ignores every button. Only
 * onCopyLink, onFavorite and onForward receive a value from the dialog.
 */
package app.ui.share;

/**
 * The actions of the share dialog's buttons; a listener overrides those it handles. Each is called
 * for one message of the dialog's tiles (ShareManagerAdapter), whatever its name says: 1 refresh,
 * 4 the content was deleted (onShareMoments), 7 the collect state changed (onCopyLink, with the new
 * state), 10 and 11 block and unblock, 12 author-only view (onFavorite), 13 sort order (onForward).
 */
public abstract class OnShareDialogListener {
    public void onRefresh() {
    }

    public void onShareMoments() {
    }

    public void onCopyLink(int type) {
    }

    public void onReport() {
    }

    public void onDelete() {
    }

    public void onFavorite(int status) {
    }

    public void onForward(int type) {
    }

    public void onSaveImage() {
    }

    public void onShareQq() {
    }

    public void onReload() {
    }
}
