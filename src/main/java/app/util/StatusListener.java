/*
 * One-method callback; isOK tells whether fetching the base settings succeeded.
 */
package app.util;

/** Told when the site's base settings have been fetched (AppSettingsManager). */
public interface StatusListener {
    void onBaseSettingReceived(boolean isOK);
}
