/*
 * Adds openServiceAgreement as another name for the inherited openServiceTerms; every other route
 * comes from ActivityLauncher.
 */
package app.util;

import android.content.Context;

/** The web and login pages that a screen opens by name: the launcher's, under the names these callers use. */
public class WebRouter extends ActivityLauncher {

    public static void openServiceAgreement(Context context) {
        openServiceTerms(context);
    }
}
