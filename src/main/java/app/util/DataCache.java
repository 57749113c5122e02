/*
 * Keeps objects by string key in one process-wide map and mirrors Serializable values to files
 * under cache/data_cache, each named by the MD5 of its key. Reads check memory first, then fall
 * back to the file and load it into memory. Writes go to memory and then straight to disk through
 * flush. Public methods are synchronized on the single instance, and write, get and read are other
 * names for put and getAsObject.
 */
package app.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A cache of objects by key: kept in memory, and written to the app's cache dir when the value is
 * Serializable so that it outlives the process.
 */
public class DataCache {
    private static DataCache instance;
    private final File dir;
    private final Map<String, Object> memory = new HashMap<>();

    private DataCache(Context context) {
        dir = new File(context.getCacheDir(), "data_cache");
        dir.mkdirs();
    }

    public static synchronized DataCache getInstance(Context context) {
        if (instance == null) {
            // The application context is kept when there is one, so the lasting instance doesn't
            // hold on to an activity; the context passed in later calls is ignored.
            instance = new DataCache(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public static DataCache get(Context context) {
        return getInstance(context);
    }

    private File file(String key) {
        return new File(dir, CryptoUtils.digest(key));
    }

    public synchronized void put(String key, Object value) {
        memory.put(key, value);
        flush(key);
    }

    /** Writes the value held in memory under the key to disk (when it is Serializable). */
    public synchronized void flush(String key) {
        // A key missing from memory gives null here, and that deletes the file. A non-Serializable
        // value also deletes any older file, so a restart can't bring back a stale value.
        Object value = memory.get(key);
        File f = file(key);
        if (value instanceof Serializable) {
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f))) {
                out.writeObject(value);
            } catch (Exception e) {
                f.delete();
            }
        } else {
            f.delete();
        }
    }

    public void write(String key, Object value) {
        put(key, value);
    }

    public synchronized Object getAsObject(String key) {
        // A key stored with a null value returns null here without looking at disk.
        if (memory.containsKey(key)) {
            return memory.get(key);
        }
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            Object value = in.readObject();
            memory.put(key, value);
            return value;
        } catch (Exception e) {
            f.delete();
            return null;
        }
    }

    public Object get(String key) {
        return getAsObject(key);
    }

    public Object read(String key) {
        return getAsObject(key);
    }

    public synchronized boolean remove(String key) {
        memory.remove(key);
        // Returns true only when a file was deleted, so it is false for values kept in memory
        // alone.
        return file(key).delete();
    }

    public synchronized void clear() {
        memory.clear();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
