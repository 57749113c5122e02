// Stand-in for the IM SDK (com.hyphenate): a small local replacement written from the app's callers.
package com.hyphenate.chat;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * JSON documents in the app's files dir: "session" (who is signed in), "server" (what the IM server
 * would hold for every account of this device: groups, contacts, black lists, undelivered events)
 * and one document per account (its conversations).
 */
final class EMStore {
    final File dir;

    EMStore(Context context) {
        dir = new File(context.getFilesDir(), "hyphenate");
        dir.mkdirs();
    }

    static String account(String user) {
        try {
            return "account-" + URLEncoder.encode(user, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    synchronized JSONObject read(String name) {
        File file = new File(dir, name + ".json");
        if (!file.exists()) {
            return new JSONObject();
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int n = 0;
            while (n < data.length) {
                n += in.read(data, n, data.length - n);
            }
            return new JSONObject(new String(data, "UTF-8"));
        } catch (IOException | JSONException e) {
            return new JSONObject();
        }
    }

    synchronized void write(String name, JSONObject doc) {
        File tmp = new File(dir, name + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            out.write(doc.toString().getBytes("UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        tmp.renameTo(new File(dir, name + ".json"));
    }

    /** The object under key in o, added when missing. */
    static JSONObject object(JSONObject o, String key) {
        JSONObject v = o.optJSONObject(key);
        if (v == null) {
            v = new JSONObject();
            put(o, key, v);
        }
        return v;
    }

    /** The array under key in o, added when missing. */
    static JSONArray array(JSONObject o, String key) {
        JSONArray v = o.optJSONArray(key);
        if (v == null) {
            v = new JSONArray();
            put(o, key, v);
        }
        return v;
    }

    static void put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static List<String> strings(JSONArray a) {
        List<String> list = new ArrayList<String>();
        for (int i = 0; a != null && i < a.length(); i++) {
            list.add(a.optString(i));
        }
        return list;
    }

    static void copy(InputStream in, File to) throws IOException {
        to.getParentFile().mkdirs();
        try (InputStream src = in; OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            for (int n; (n = src.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
    }
}
