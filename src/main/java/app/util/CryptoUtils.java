/*
 * Hashes text with MD5 and spells the 16-byte result as 32 lower-case hex digits; hash and encrypt
 * return the same value as digest.
 */
package app.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex, used for signatures, file names and device fingerprints.
 */
public class CryptoUtils {

    public static String digest(String text) {
        try {
            // String.valueOf turns null into the text "null", so a null input hashes like that
            // four-letter word.
            byte[] bytes = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // The high nibble comes first, and & 0xf masks the sign bits of negative bytes, so
                // byte 0xAB (-85) gives "a" then "b".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String hash(String text) {
        return digest(text);
    }

    public static String encrypt(String text) {
        return digest(text);
    }
}
