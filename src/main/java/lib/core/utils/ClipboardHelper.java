/*
 * Wraps the system ClipboardManager for plain text only, fetching it through the app-wide context
 * on every call; when no context is available, setText does nothing and getText returns an empty
 * string.
 */
package lib.core.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.util.AppContext;

/**
 * Reads and writes the system clipboard's plain text.
 */
public class ClipboardHelper {

    private static ClipboardManager manager() {
        Context context = AppContext.getContext();
        // Null when AppContext has no context yet, which getText and setText each check before
        // use.
        return context == null ? null : (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /** The clipboard's first text item, or "" when it holds none. */
    public static String getText() {
        ClipboardManager manager = manager();
        if (manager == null || !manager.hasPrimaryClip()) {
            return "";
        }
        ClipData clip = manager.getPrimaryClip();
        // Only the first item's text is read; a clip whose first item carries a URI or intent but
        // no text also gives an empty string.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString();
    }

    public static void setText(String label, String text) {
        ClipboardManager manager = manager();
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText(label, text));
        }
    }
}
