package app.ui.share;

/** Share dialog listener that can also handle blocking a user and collecting. */
public abstract class ShareCallback extends OnShareDialogListener {
    public void onBlockClick() {
    }

    public void onUnblockClick() {
    }

    public void onCollect() {
    }
}
