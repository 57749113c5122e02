/*
 * Static push helpers. getPushAgent and its alias getInstance return the push SDK's agent, and
 * initTracker and initSession tell it the app has started. The push and sound switches are stored
 * as booleans in PreferenceStore and read as false until written. initSession acts only after
 * setEnabled(true), and track counts every non-null message in unreadCount.
 */
package app.util;

import android.content.Context;

import com.hyphenate.chat.EMMessage;
import com.umeng.message.PushAgent;

/**
 * The push service's switches (push on/off, its sound) kept in the preferences, the push agent, and
 * the count of messages sent since a screen last came to the front.
 */
public class MessageTracker {
    public static final String KEY_PUSH = "umeng_sock";
    public static final String KEY_SOUND = "umeng_sound";

    /** Messages tracked since a screen last resumed (reset by BaseActivity.onResume). */
    public static int unreadCount = 0;
    /**
     * False until setEnabled(true); it gates initSession only, not initTracker.
     */
    private static boolean enabled;

    public static PushAgent getPushAgent(Context context) {
        return PushAgent.getInstance(context);
    }

    /**
     * Returns the push agent, not a MessageTracker.
     */
    public static PushAgent getInstance(Context context) {
        return getPushAgent(context);
    }

    /** Starts the push agent for the app at its start. */
    public static void initTracker(Context context) {
        getPushAgent(context).onAppStart();
    }

    /** A screen came to the front: the agent is told the app is in use. */
    public static void initSession(Context context, Object session) {
        if (enabled) {
            getPushAgent(context).onAppStart();
        }
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    /**
     * Counts any non-null message whatever its content; nothing in this class lowers the count.
     */
    public static void track(EMMessage message) {
        if (message != null) {
            unreadCount++;
        }
    }

    public static void setPushEnabled(boolean on) {
        PreferenceStore.getInstance().putBoolean(KEY_PUSH, on);
    }

    public static boolean isPushEnabled() {
        return PreferenceStore.getInstance().getBoolean(KEY_PUSH, false);
    }

    /**
     * Writes the same KEY_PUSH switch as setPushEnabled.
     */
    public static void setSockEnabled(boolean on) {
        setPushEnabled(on);
    }

    public static void setSoundEnabled(boolean on) {
        PreferenceStore.getInstance().putBoolean(KEY_SOUND, on);
    }

    public static boolean isSoundEnabled() {
        return PreferenceStore.getInstance().getBoolean(KEY_SOUND, false);
    }
}
