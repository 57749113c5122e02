package app.network.host;

import app.util.PreferenceStore;

public class ShareSiteConfig {
    public static String apiPrefix = "";
    public static String serverHost = HostConfig.getBaseUrl();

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
