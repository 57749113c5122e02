/*
 * A lazily created singleton over one private SharedPreferences file. Each getter reads its key on
 * every call, so writes to the file show up on the next read. Unset numbers come back as -1, the
 * resolution as an empty string and the fixed-resolution flag as false.
 */
package app.module.shared.core.chat.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Audio/video call options kept in SharedPreferences; -1 (or "") means "not set, keep the SDK's default".
 */
public class CallSettings {

    public static final String PREFS_NAME = "call_settings";
    public static final String DEFAULT_VIDEO_RESOLUTION = "640x480";

    public static CallSettings instance;

    public final SharedPreferences prefs;

    private CallSettings(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the first call creates the instance, and later calls keep the preferences of the first
     * context.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new CallSettings(context);
        }
    }

    public static synchronized CallSettings getInstance() {
        if (instance == null) {
            // Without an earlier init, AppContext's context is used.
            init(app.util.AppContext.getContext());
        }
        return instance;
    }

    public int getMinVideoKbps() {
        return prefs.getInt("min_video_kbps", -1);
    }

    public int getMaxVideoKbps() {
        return prefs.getInt("max_video_kbps", -1);
    }

    public int getMaxVideoFrameRate() {
        return prefs.getInt("max_video_frame_rate", -1);
    }

    public int getAudioSampleRate() {
        return prefs.getInt("audio_sample_rate", -1);
    }

    public String getVideoResolution() {
        return prefs.getString("video_resolution", "");
    }

    /**
     * Always returns the constant, whatever resolution is stored.
     */
    public String getDefaultVideoResolution() {
        return DEFAULT_VIDEO_RESOLUTION;
    }

    public boolean isFixedVideoResolution() {
        return prefs.getBoolean("fixed_video_resolution", false);
    }
}
