/*
 * Appends AppConstants.USER_AGENT_SUFFIX to the given user agent string, ignoring packageName.
 */
package app.util;

import app.network.AppConstants;

public class UserAgentUtils {

    public static synchronized String buildUserAgent(String packageName, String userAgent) {

        return userAgent + "; " + AppConstants.USER_AGENT_SUFFIX;

    }
}
