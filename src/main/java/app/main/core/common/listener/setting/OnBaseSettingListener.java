package app.main.core.common.listener.setting;

import app.util.StatusListener;

/** A screen told when the site's base settings have been fetched (AppSettingsManager.attach). */
public interface OnBaseSettingListener extends StatusListener {
}
