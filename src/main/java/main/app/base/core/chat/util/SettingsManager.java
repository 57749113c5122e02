/*
 * Holds the chat settings as a process-wide singleton over one SharedPreferences file. init must
 * run once before any getInstance, which otherwise throws IllegalStateException. Later init calls
 * are ignored, so the first context wins. Boolean settings are read on demand with built-in
 * defaults and written through put. The current username comes from the chat SDK's EMClient and
 * the app key from the manifest's meta-data.
 */
package main.app.base.core.chat.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.hyphenate.chat.EMClient;

/**
 * The chat settings, kept in the "chat_settings" preferences; init(context) before getInstance().
 */
public class SettingsManager {

    private static final String PREFS = "chat_settings";
    private static final String KEY_NOTIFICATION = "notification";
    private static final String KEY_NOTIFY_SOUND = "notify_sound";
    private static final String KEY_PLAY_TONE = "play_tone";
    private static final String KEY_SPEAKER = "speaker";
    private static final String KEY_VIBRATE = "vibrate";
    private static final String KEY_AUTO_ACCEPT_GROUP_INVITE = "auto_accept_group_invite";
    private static final String KEY_SHOW_NOTIFICATION_WHEN_RUNNING = "show_notification_when_running";
    private static final String KEY_DELAYED_NOTIFICATION = "delayed_notification";
    private static final String KEY_SHOW_SENT_NOTIFICATION = "show_sent_notification";
    private static final String KEY_SHOW_SENDER_NAME = "show_sender_name";
    private static final String KEY_UNREAD_BADGE = "unread_badge";
    private static final String KEY_AUTO_ACCEPT_FRIEND_REQUEST = "auto_accept_friend_request";
    private static final String KEY_CURRENT_USER_NICK = "current_user_nick";
    private static final String KEY_DEVICE_TOKEN = "device_token";
    /**
     * Meta-data name that getAppKey reads from the application's manifest entry.
     */
    private static final String APP_KEY_META = "EASEMOB_APPKEY";

    private static SettingsManager instance;

    private final Context context;
    private final SharedPreferences prefs;

    private SettingsManager(Context context) {
        // Prefers the application context so the long-lived singleton does not hold on to an
        // Activity; the given context is kept only when getApplicationContext returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        // Only the first call builds the instance; being synchronized with getInstance, concurrent
        // callers all see that one object.
        if (instance == null) {
            instance = new SettingsManager(context);
        }
    }

    public static synchronized SettingsManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SettingsManager.init(context) not called");
        }
        return instance;
    }

    /** The chat account signed in now. */
    public String getCurrentUsername() {
        // Asked of EMClient on every call rather than stored here, so the answer follows the SDK's
        // current account.
        return EMClient.getInstance().getCurrentUser();
    }

    public String getCurrentUserNick() {
        // Null until a value is stored under this key; this class only reads it.
        return prefs.getString(KEY_CURRENT_USER_NICK, null);
    }

    public String getDeviceToken() {
        return prefs.getString(KEY_DEVICE_TOKEN, null);
    }

    /** The chat app key from the manifest's meta-data, or null. */
    public String getAppKey() {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Null when the manifest has no meta-data block or no EASEMOB_APPKEY entry, or when
            // the package lookup fails.
            return info.metaData == null ? null : info.metaData.getString(APP_KEY_META);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public boolean isNotificationEnabled() {
        // Defaults to true, as do sound, tone, speaker, vibrate, group invites, notification while
        // running, sender name and unread badge; with no stored values, all of these read as on.
        return prefs.getBoolean(KEY_NOTIFICATION, true);
    }

    public void setNotificationEnabled(boolean enabled) {
        put(KEY_NOTIFICATION, enabled);
    }

    public boolean isNotifySoundEnabled() {
        return prefs.getBoolean(KEY_NOTIFY_SOUND, true);
    }

    public void setNotifySoundEnabled(boolean enabled) {
        put(KEY_NOTIFY_SOUND, enabled);
    }

    public boolean isPlayToneEnabled() {
        return prefs.getBoolean(KEY_PLAY_TONE, true);
    }

    public void setPlayToneEnabled(boolean enabled) {
        put(KEY_PLAY_TONE, enabled);
    }

    public boolean isSpeakerEnabled() {
        return prefs.getBoolean(KEY_SPEAKER, true);
    }

    public void setSpeakerEnabled(boolean enabled) {
        put(KEY_SPEAKER, enabled);
    }

    public boolean isVibrateEnabled() {
        return prefs.getBoolean(KEY_VIBRATE, true);
    }

    public void setVibrateEnabled(boolean enabled) {
        put(KEY_VIBRATE, enabled);
    }

    public boolean isAutoAcceptGroupInvite() {
        return prefs.getBoolean(KEY_AUTO_ACCEPT_GROUP_INVITE, true);
    }

    public void setAutoAcceptGroupInvite(boolean enabled) {
        put(KEY_AUTO_ACCEPT_GROUP_INVITE, enabled);
    }

    public boolean isShowNotificationWhenRunning() {
        return prefs.getBoolean(KEY_SHOW_NOTIFICATION_WHEN_RUNNING, true);
    }

    public boolean isDelayedNotification() {
        // Defaults to false, like the sent-message notification and automatic friend acceptance.
        return prefs.getBoolean(KEY_DELAYED_NOTIFICATION, false);
    }

    public boolean isShowSentNotification() {
        return prefs.getBoolean(KEY_SHOW_SENT_NOTIFICATION, false);
    }

    public boolean isShowSenderName() {
        return prefs.getBoolean(KEY_SHOW_SENDER_NAME, true);
    }

    public boolean isUnreadBadgeEnabled() {
        return prefs.getBoolean(KEY_UNREAD_BADGE, true);
    }

    public boolean isAutoAcceptFriendRequest() {
        return prefs.getBoolean(KEY_AUTO_ACCEPT_FRIEND_REQUEST, false);
    }

    private void put(String key, boolean value) {
        // apply updates the in-memory preferences at once, so the next getter sees the value, and
        // writes the file in the background without blocking the caller.
        prefs.edit().putBoolean(key, value).apply();
    }
}
