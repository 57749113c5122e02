package app.network.host;

import app.util.PreferenceStore;

public class ShareSiteConfig {
    public static String apiPrefix = "";
    public static String serverHost = HostConfig.getBaseUrl();
    /** The site's address, as shared links and the web pages name it. */
    public static String BASE_URL = serverHost;
    public static String SITE_URL_PREFIX = serverHost;
    public static String SITE_URL_PATH = apiPrefix;

    /**
     * Save local host.
     *
     * @param host the host
     */
    public static void saveLocalHost(String host) {
        PreferenceStore.getInstance().putString("local_host", host);     //保存本地的 host
        ShareSiteConfig.serverHost = host;
    }
}
