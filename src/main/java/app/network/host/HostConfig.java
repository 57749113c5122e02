/*
 * Chooses the server host: the R.string.host resource, or, when the package name resource is
 * "com.example.devapp", a host saved under "local_host", falling back to that resource.
 */
package app.network.host;

import app.util.AppUtils;

import app.util.PreferenceStore;

import net.duohuo.magapp.binyangba.R;

/**
 * 主机信息
 */

public class HostConfig {
    static {
        AppUtils.getStringResource(R.string.host);
    }

    public static String getBaseUrl() {
        return (AppUtils.getStringResource(R.string.package_name).equals("com.example.devapp")) ? PreferenceStore.getInstance().getString("local_host", AppUtils.getStringResource(R.string.host)) : AppUtils.getStringResource(R.string.host);
    }
}
