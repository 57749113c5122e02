/*
 * Robolectric shadow that answers getTypeName from the network's type. TYPE_WIFI gives "WIFI", and
 * every other type gives "MOBILE".
 */
package net.duohuo.magapp.binyangba;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The host's network as a device reports it: Robolectric's default network has no type name. */
@Implements(NetworkInfo.class)
public class DeviceNetworkInfo extends ShadowNetworkInfo {
    @Implementation
    protected String getTypeName() {
        return getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }
}
