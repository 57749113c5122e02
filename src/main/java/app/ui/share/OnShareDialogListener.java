package app.ui.share;

/** The actions of the share dialog's buttons; a listener overrides those it handles. */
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
