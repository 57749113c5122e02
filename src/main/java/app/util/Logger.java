/*
 * Sends messages to logcat at debug, verbose, info or error priority through one private write
 * that every alias funnels into. The public enabled flag mutes all of them at once. logToFile also
 * appends to the file kept by FileUtils, and copyToClipboard also puts the text on the system
 * clipboard.
 */
package app.util;

import android.util.Log;

/**
 * The app's log: every name writes one debug line to logcat under a tag (default "Logger").
 */
public class Logger {
    private static final String TAG = "Logger";
    /** Set false to silence the log. */
    public static boolean enabled = true;

    private static void write(int priority, String tag, Object msg) {
        if (enabled) {
            // A null tag falls back to "Logger", and a null message prints as "null" via
            // String.valueOf.
            Log.println(priority, tag == null ? TAG : tag, String.valueOf(msg));
        }
    }

    public static void debug(Object msg) { write(Log.DEBUG, TAG, msg); }
    public static void debug(String tag, Object msg) { write(Log.DEBUG, tag, msg); }
    public static void log(Object msg) { debug(msg); }
    public static void log(String tag, Object msg) { debug(tag, msg); }
    public static void d(Object msg) { debug(msg); }
    public static void d(String tag, Object msg) { debug(tag, msg); }
    public static void b(Object msg) { debug(msg); }
    public static void b(String tag, Object msg) { debug(tag, msg); }
    public static void print(Object msg) { debug(msg); }
    public static void print(String tag, Object msg) { debug(tag, msg); }
    public static void printTag(String tag, Object msg) { debug(tag, msg); }
    public static void debugWithTag(String tag, Object msg) { debug(tag, msg); }
    public static void logWithTag(String tag, Object msg) { debug(tag, msg); }
    public static void logMessage(Object msg) { debug(msg); }
    /**
     * trace and verbose log at VERBOSE, info and i at INFO, and the error names at ERROR; every
     * other name logs at DEBUG.
     */
    public static void trace(String tag, Object msg) { write(Log.VERBOSE, tag, msg); }
    public static void verbose(Object msg) { write(Log.VERBOSE, TAG, msg); }
    public static void info(Object msg) { write(Log.INFO, TAG, msg); }
    public static void info(String tag, Object msg) { write(Log.INFO, tag, msg); }
    public static void i(Object msg) { info(msg); }
    public static void i(String tag, Object msg) { info(tag, msg); }
    public static void error(Object msg) { write(Log.ERROR, TAG, msg); }
    public static void error(String tag, Object msg) { write(Log.ERROR, tag, msg); }
    public static void e(Object msg) { error(msg); }
    public static void e(String tag, Object msg) { error(tag, msg); }
    public static void logError(Object msg) { error(msg); }

    /** Logs a request's answer and appends it to the app's log file. */
    public static void logToFile(String tag, Object msg) {
        debug(tag, msg);
        // The file write ignores enabled, so a muted log still reaches the file; each entry is the
        // tag, a newline and the message.
        FileUtils.writeLog(tag + "\n" + msg);
    }

    /** Logs the text and puts it on the clipboard under the label. */
    public static void copyToClipboard(String label, String text) {
        debug(label, text);
        android.content.ClipboardManager cm = (android.content.ClipboardManager)
                AppContext.getAppContext().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // getSystemService can return null; in that case the text is logged but not copied.
        if (cm != null) {
            cm.setPrimaryClip(android.content.ClipData.newPlainText(label, text));
        }
    }
}
