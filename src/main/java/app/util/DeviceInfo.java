/*
 * Reads device identifiers: a MAC address, a brand-and-model string, a device id and an IMEI. The
 * MAC source depends on the API level. From Android N it finds the first non-loopback IPv4 address
 * and asks its interface for the hardware address; earlier it reads the wlan0 address and then the
 * eth0 address from sysfs. The model string is cached in a static field once built. Failures
 * inside the MAC, model and IMEI lookups are caught and leave an empty string.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import app.util.AppContext;
import app.util.StringUtils;

public class DeviceInfo {
    /**
     * Cached result of getDeviceModel; while this is non-empty it is returned as is, including a
     * value assigned from outside.
     */
    public static String deviceModel;


    public static String getMacByInterface() {
        String macSerial = "";
        try {
            // If no IPv4 address is found, getByInetAddress receives null and throws; that throw,
            // like a null interface, ends in the catch and the empty result.
            NetworkInterface nif = NetworkInterface.getByInetAddress(getLocalInetAddress());
            byte[] mac = nif.getHardwareAddress();

            StringBuffer sb = new StringBuffer();

            if (mac != null) {
                for (int i = 0; i < mac.length; i++) {
                    if (i != 0) {
                        sb.append(':');
                    }
                    //获得mac字节数组，输出16进制
                    String s = Integer.toHexString(mac[i] & 0xFF);
                    // Each byte is masked to 0..255 and written as two hex digits, so 0x0A becomes
                    // "0a", which the final upper-casing turns into "0A".
                    sb.append(s.length() == 1 ? 0 + s : s);
                }
                macSerial = sb.toString().toUpperCase();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return macSerial;
    }


    public static InetAddress getLocalInetAddress() {
        InetAddress ip = null;
        try {
            //列举网络设备
            Enumeration<NetworkInterface> enumerationNi = NetworkInterface.getNetworkInterfaces();
            while (enumerationNi.hasMoreElements()) {
                //网络设备
                NetworkInterface networkInterface = enumerationNi.nextElement();
                //逐个获得接口
                Enumeration<InetAddress> enumerationAddress = networkInterface.getInetAddresses();
                while (enumerationAddress.hasMoreElements()) {
                    // A candidate counts as IPv4 when its textual form has no colon, since IPv6
                    // text always contains one.
                    InetAddress tmp = enumerationAddress.nextElement();
                    // 非回绕地址
                    // 只考虑ipv4
                    if (!tmp.isLoopbackAddress() && tmp.getHostAddress().indexOf(":") == -1) {
                        ip = tmp;
                        break;
                    } else {
                        //避免循环时重复引用
                        ip = null;
                        continue;
                    }
                }
                // The inner loop leaves ip null after any rejected address, so this stops only
                // right after an accepted IPv4 address; when none is found, null is returned.
                if (ip != null) {
                    //获取到IPv4地址，结束
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ip;
    }


    public static String getWlanMacAddress() {
        String wifiAddress = "";
        try {
            String cmd = "cat /sys/class/net/wlan0/address ";
            // Only the first line of the command's output is used, trimmed, with its case left as
            // the file holds it.
            Process pp = Runtime.getRuntime().exec(cmd);
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            String line = "";
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    wifiAddress = line.trim();
                    break;

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When the wlan0 read yields nothing, eth0's file is read, upper-cased and cut to 17
        // characters, the length of six colon-separated hex pairs; a shorter file makes substring
        // throw, and the empty wlan result is returned.
        if (wifiAddress == null || "".equals(wifiAddress)) {
            try {
                String filePath = "/sys/class/net/eth0/address";
                String macAddress = readFileToString(filePath);
                macAddress = macAddress.toUpperCase().substring(0, 17);
                return macAddress;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return wifiAddress;
    }


    /**
     * 获取mac地址
     */
    public static String getDeviceMac() {
        String deviceMac = "";
        try {
            // From API 24 the interface lookup is used; below it the sysfs files are read.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                deviceMac = getMacByInterface();
            } else {
                deviceMac = getWlanMacAddress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceMac;
    }

    /**
     * 获取设备型号
     */
    public static synchronized String getDeviceModel() {
        // The method is synchronized so concurrent first calls build the cache once; the value is
        // rebuilt only while the cache is null or empty.
        if (StringUtils.isEmpty(deviceModel)) {
            try {
                String brandStr = Build.BRAND;
                String modelStr = Build.MODEL;
                if (modelStr != null) {
                    // The regex removes every whitespace character, so a model "Model X 2" becomes
                    // "ModelX2", and the result is the brand, one space, then that text.
                    modelStr = modelStr.trim().replaceAll("\\s*", "");
                }
                deviceModel = brandStr + " " + (modelStr != null ? modelStr : "");
            } catch (Exception e) {
                e.printStackTrace();
                deviceModel = "";
            }
        }
        return deviceModel;
    }

    /**
     * 获取deviceId
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId() {
        String deviceId = "";
        // From Android Q on, ANDROID_ID is used; earlier versions query the telephony device id.
        // An id the system does not hold, or a query that throws, gives an empty string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            deviceId = Settings.Secure.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            try {
                TelephonyManager TelephonyMgr = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = TelephonyMgr.getDeviceId();
            } catch (Exception ex) {

            }
        }
        return deviceId == null ? "" : deviceId;
    }

    public static int getDeviceIdHashCode() {
        // Hashes the string from getDeviceId, so the number follows whichever id source the API
        // level selects.
        return getDeviceId().hashCode();
    }

    public static String readFileToString(String filePath) throws Exception {
        // Exceptions from opening or reading propagate to the caller.
        FileReader fir = new FileReader(filePath);
        String macAddress = readAll(fir);
        fir.close();
        return macAddress;
    }

    public static String readAll(Reader fileReader) throws Exception {
        StringBuilder result = new StringBuilder();
        char[] buffer = new char[4096];
        int count = 0;
        // Appends 4096-character chunks until read returns -1 at the end of the stream.
        count = fileReader.read(buffer);
        while (count >= 0) {
            result.append(buffer, 0, count);
            count = fileReader.read(buffer);
        }
        return result.toString();
    }

    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        String imei = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // From Lollipop, getImei is looked up by name at run time; if the platform lacks it,
            // the reflective call throws, the exception is caught, and the empty string is
            // returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Class<?> clazz = telephonyManager.getClass();
                Method getImei = clazz.getMethod("getImei");
                imei = (String) getImei.invoke(telephonyManager);
            } else {
                imei = telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;


    }
}
