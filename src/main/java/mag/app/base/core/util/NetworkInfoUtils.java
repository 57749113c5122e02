/*
 * Turns the system's network and SIM state into the small integer codes the info-flow server
 * expects. getConnectionType reads the active network from ConnectivityManager and, for cellular,
 * hands the subtype to mobileGeneration. getOperatorType maps the SIM's operator string through a
 * fixed table. Every missing service, absent network or unlisted value falls back to 0, except an
 * unrecognised cellular subtype, which gives 3.
 */
package mag.app.base.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The device's connection and carrier, coded as the info-flow server asks for them.
 */
public class NetworkInfoUtils {

    /**
     * 0 unknown or offline, 1 Ethernet, 2 wifi, 3 cellular of unknown generation, 4 2G, 5 3G,
     * 6 4G.
     */
    public static int getConnectionType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No active network, or one still connecting, is reported the same as unknown.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Other transport types, such as Bluetooth or VPN, give 0.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_ETHERNET:
                return 1;
            case ConnectivityManager.TYPE_WIFI:
                return 2;
            case ConnectivityManager.TYPE_MOBILE:
                return mobileGeneration(info.getSubtype());
            default:
                return 0;
        }
    }

    /**
     * Groups TelephonyManager subtypes into the generation codes 4, 5 and 6; subtypes not listed,
     * such as NETWORK_TYPE_UNKNOWN, give 3.
     */
    private static int mobileGeneration(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return 4;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return 5;
            case TelephonyManager.NETWORK_TYPE_LTE:
            // IWLAN, cellular service carried over wifi, is grouped with LTE as 6.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return 6;
            default:
                return 3;
        }
    }

    /** 0 unknown, 1 China Mobile, 2 China Unicom, 3 China Telecom (from the SIM's MCC+MNC). */
    public static int getOperatorType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        // No TelephonyManager or no operator string gives 0, and so does any string missing from
        // the table below.
        if (operator == null) {
            return 0;
        }
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return 1;
            case "46001":
            case "46006":
            case "46009":
                return 2;
            case "46003":
            case "46005":
            case "46011":
                return 3;
            default:
                return 0;
        }
    }
}
