package app.main.core.base.widget.share;

/** Told when the share dialog's collect (with the new status) or edit button is tapped. */
public interface ShareDialogCallback {
    void onCollect(int status);

    void onEdit();
}
