/*
 * Logs an error code with its message and shows the message in a one-button dialog.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

/**
 * Shows the server's message for the codes that need the user's attention (80001: the account is
 * on the blacklist, 80002: the account is not trusted) in a dialog with one button.
 */
public class ErrorPromptHelper {

    public static void handleErrorCode(Activity activity, int code, String message) {
        Logger.info("ErrorPromptHelper", "code " + code + ": " + message);
        // The code is only logged; the dialog appears for every code.
        showBlacklistDialog(activity, message);
    }

    public static void showBlacklistDialog(Activity activity, String message) {
        // No dialog is shown when the activity is missing or finishing, or when there's no text to
        // show.
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(message)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
