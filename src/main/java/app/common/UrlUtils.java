/*
 * A shared stateless Checker instance that decides from the string alone whether a URL lacks a
 * scheme.
 */
package app.common;

import android.net.Uri;
import android.text.TextUtils;

/** Checks on the URLs that lists load images from. */
public class UrlUtils {

    public static final Checker checker = new Checker();

    public static class Checker {

        /** True for an empty URL or one without a scheme (nothing that can be loaded). */
        public boolean isInvalid(String url) {
            return TextUtils.isEmpty(url) || TextUtils.isEmpty(Uri.parse(url).getScheme());
        }
    }
}
