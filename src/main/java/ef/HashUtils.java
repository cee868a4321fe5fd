/*
 * Hex-encodes a MessageDigest digest of a string's UTF-8 bytes, using MD5 unless another algorithm
 * is named.
 */
package ef;

import java.security.MessageDigest;

/**
 * Hex digests of strings, used as cache and preference keys.
 */
public class HashUtils {

    public static String hash(String text) {
        return hash(text, "MD5");
    }

    public static String hash(String text, String algorithm) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking turns the signed byte into 0–255, so byte -1 prints as ff, and %02x pads
                // 10 to 0a.
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
