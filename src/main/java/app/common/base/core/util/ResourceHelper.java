/*
 * Mutates the Configuration object that the Resources returned and writes it back, so later text
 * measured through these Resources uses a scale of 1.
 */
package app.common.base.core.util;

import android.content.res.Configuration;
import android.content.res.Resources;

/** Keeps the app's text size fixed: the system font scale is reset to 1. */
public class ResourceHelper {

    public static void updateResources(Resources resources) {
        Configuration configuration = resources.getConfiguration();
        // The update is skipped when the scale is already 1. Example: at a system scale of 1.3,
        // text would be drawn 30% larger until this resets it.
        if (configuration.fontScale != 1.0f) {
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }
}
