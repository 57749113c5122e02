package app.ui.share;

/** Share dialog listener of the web pages (they handle refresh). */
public abstract class ShareActionListener extends OnShareDialogListener {
}
