/*
 * Builds an app-details settings intent for the stored context's package and starts it as a new
 * task, so any context, not only an activity, can open it.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens this app's page in the system settings, where the user grants the permissions it asked for.
 */
public class PermissionSettingsOpener {

    public final Context context;

    public PermissionSettingsOpener(Context context) {
        this.context = context;
    }

    public void openPermissionSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
