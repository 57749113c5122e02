/*
 * Reads the app's signing certificate from the PackageManager and returns its public key as text.
 */
package app.main.common.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/** The app's signing certificate. */
public class SignatureUtils {

    /**
     * The public key of the certificate the app is signed with, as its algorithm and the key's
     * Base64 encoding; "" when it can't be read.
     */
    public static String getPublicKeyInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            // Only the first signature is used; any further signers are ignored.
            Signature signature = info.signatures[0];
            X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(signature.toByteArray()));
            PublicKey key = cert.getPublicKey();
            // The algorithm and key are joined by a newline, for example "RSA", a newline, then
            // the Base64 of the encoded key on one line, because of NO_WRAP.
            return key.getAlgorithm() + "\n" + Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, such as a missing package, a certificate that cannot be parsed or a
            // cast that fails, gives the same "" as having no signature.
            return "";
        }
    }
}
