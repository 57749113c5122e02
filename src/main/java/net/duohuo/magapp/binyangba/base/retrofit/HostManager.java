/*
 * If HostConfig.getBaseUrl throws, class initialization fails and every later use of HostManager
 * fails too.
 */
package net.duohuo.magapp.binyangba.base.retrofit;

import app.network.host.HostConfig;

/**
 * The app server's address (R.string.host, or the developer's local host on a dev build), read
 * once when the class is first used.
 */
public class HostManager {
    public static final String HOST = HostConfig.getBaseUrl();
}
