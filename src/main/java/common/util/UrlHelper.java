/*
 * A stateless regex check reached through one shared instance.
 */
package common.util;

import java.util.regex.Pattern;

/**
 * Tells web addresses (http or https) from other strings such as local file paths.
 */
public class UrlHelper {

    public static final UrlHelper INSTANCE = new UrlHelper();

    private static final Pattern WEB_URL = Pattern.compile("^https?://\\S+$", Pattern.CASE_INSENSITIVE);

    private UrlHelper() {
    }

    /** True when the text is a web address. */
    public boolean test(String url) {
        return url != null && WEB_URL.matcher(url.trim()).matches();
    }
}
