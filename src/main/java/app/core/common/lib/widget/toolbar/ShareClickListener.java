/*
 * Callback contract with one no-argument notification.
 */
package app.core.common.lib.widget.toolbar;

/** Told when the tab bar's share button is tapped. */
public interface ShareClickListener {
    void onShareClick();
}
