/*
 * Two static reads of the app's own identity from PackageManager, independent of each other.
 */
package e.a0.e;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * The two halves of the Baidu map "mcode": the SHA1 fingerprint of the app's signing certificate
 * (upper-case hex pairs joined by ':') and the package name.
 */
public class DeviceCodes {

    public static String getFirstCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            // Missing signatures give the same empty string as any failure below, so callers
            // cannot tell the two apart.
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // Only the first signature is hashed.
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // b & 0xff maps a negative byte into 0–255 so %02X prints two digits: (byte)-1
                // gives FF and 10 gives 0A, and 20 bytes give 59 characters.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSecondCode(Context context) {
        return context.getPackageName();
    }
}
