/*
 * Forwards to HostConfig.getBaseUrl on every call, so no address is cached here.
 */
package app.base.common.core.config.host;

import app.network.host.HostConfig;

/** The app server's address that the API calls go to. */
public class ApiHost {

    public static String getAddress() {
        return HostConfig.getBaseUrl();
    }
}
