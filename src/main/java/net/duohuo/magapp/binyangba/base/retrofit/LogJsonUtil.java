/*
 * Chooses object or array parsing by the first non-blank character and prints the result with a
 * four-space indent; a null input stays null.
 */
package net.duohuo.magapp.binyangba.base.retrofit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Indents a JSON text for the request log; any other text is returned unchanged.
 */
public class LogJsonUtil {

    public static String formatJson(String text) {
        if (text == null) {
            return null;
        }
        String trimmed = text.trim();
        // A parse failure falls back to the untrimmed input, so "{oops" comes back as given, while
        // "  [1,2]" comes back indented over four lines.
        try {
            if (trimmed.startsWith("{")) {
                return new JSONObject(trimmed).toString(4);
            }
            if (trimmed.startsWith("[")) {
                return new JSONArray(trimmed).toString(4);
            }
        } catch (JSONException e) {
            return text;
        }
        return text;
    }
}
