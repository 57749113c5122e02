/*
 * Wraps one private SharedPreferences file behind a singleton created lazily from AppContext's
 * context. Every getter passes the caller's default through for absent keys. Every putter stores a
 * single value with apply. The overloaded get and put forms just pick the typed method by the type
 * of the default or value.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's key-value settings, kept in one SharedPreferences file.
 */
public class PreferenceStore {
    private static final String NAME = "app_preferences";
    /**
     * Created on the first getInstance call; AppContext must already hold a context by then, or
     * the constructor throws.
     */
    private static PreferenceStore instance;
    private final SharedPreferences prefs;

    private PreferenceStore(Context context) {
        prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so concurrent first calls build only one wrapper.
     */
    public static synchronized PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore(AppContext.getContext());
        }
        return instance;
    }

    /**
     * A key stored with a different type makes SharedPreferences throw ClassCastException instead
     * of returning def.
     */
    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public float getFloat(String key, float def) {
        return prefs.getFloat(key, def);
    }

    public Set<String> getStringSet(String key, Set<String> def) {
        return prefs.getStringSet(key, def);
    }

    /**
     * The get and put overloads are chosen by the static type of def or value: put(key, 1) stores
     * an int, put(key, 1L) a long.
     */
    public String get(String key, String def) {
        return getString(key, def);
    }

    public boolean get(String key, boolean def) {
        return getBoolean(key, def);
    }

    public int get(String key, int def) {
        return getInt(key, def);
    }

    public long get(String key, long def) {
        return getLong(key, def);
    }

    public float get(String key, float def) {
        return getFloat(key, def);
    }

    public HashSet<String> get(String key, HashSet<String> def) {
        Set<String> set = prefs.getStringSet(key, null);
        // A stored set is copied into a new HashSet the caller may change; an absent key returns
        // def itself.
        return set == null ? def : new HashSet<>(set);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read straight
        // after sees the value, but a process kill before the write can lose it.
        prefs.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void putFloat(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    public void putStringSet(String key, Set<String> value) {
        prefs.edit().putStringSet(key, value).apply();
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public void put(String key, int value) {
        putInt(key, value);
    }

    public void put(String key, long value) {
        putLong(key, value);
    }

    public void put(String key, float value) {
        putFloat(key, value);
    }

    public void put(String key, Set<String> value) {
        putStringSet(key, value);
    }
}
