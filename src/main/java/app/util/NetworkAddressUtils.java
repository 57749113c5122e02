/*
 * Finds the device's local IP address as text: from the Wi-Fi connection via formatIpv4 when Wi-Fi
 * is enabled, otherwise by scanning network interfaces.
 */
package app.util;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetworkAddressUtils {

    /**
     * 获取IP地址：WIFI开启时取WIFI的地址，否则取网卡地址
     */
    public static String getLocalIpAddress(Context context) {
        // A null context yields an empty string, while the interface path yields null on failure,
        // so callers must handle both.
        if (context == null) {
            return "";
        }
        WifiManager wm = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        if (wm.isWifiEnabled()) {
            int ipAddress = wm.getConnectionInfo().getIpAddress();
            return (formatIpv4(ipAddress));
        } else { // WIFI未开启，遍历网卡
            return getInterfaceIpAddress();
        }
    }

    public static String formatIpv4(int ipAddress) {
        // Reads the int low byte first: 0x0101A8C0 gives part1 0xC0 = 192, part2 0xA8 = 168, part3
        // and part4 1, so 192.168.1.1. The & 0xff mask drops the sign bits >> copies in when the
        // top bit is set.
        int part1 = ipAddress & 0xff;
        int part2 = (ipAddress >> 8) & 0xff;
        int part3 = (ipAddress >> 16) & 0xff;
        int part4 = ipAddress >> 24 & 0xff;
        StringBuilder sb = new StringBuilder();
        sb.append(part1);
        sb.append('.');
        sb.append(part2);
        sb.append('.');
        sb.append(part3);
        sb.append('.');
        sb.append(part4);
        return sb.toString();
    }

    /**
     * 返回第一个非回环、非链路本地的网卡地址
     */
    public static String getInterfaceIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface nif = en.nextElement();
                for (Enumeration<InetAddress> inet = nif.getInetAddresses(); inet
                        .hasMoreElements(); ) {
                    InetAddress ip = inet.nextElement();
                    // The address family is not checked, so the first match may be IPv4 or IPv6,
                    // depending on interface order.
                    if (!ip.isLoopbackAddress() && !ip.isLinkLocalAddress()) {
                        return ip.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }
}
