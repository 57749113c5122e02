package app.base.setting;

import app.util.StatusListener;

/** A screen told when the site's base settings have been fetched (AppSettingsManager.attach). */
public interface BaseSettingListener extends StatusListener {
}
