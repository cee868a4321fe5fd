/*
 * Offers two static helpers: one reads a long Android system property through reflection, falling
 * back to a default value, and the other generates a random 128-bit AES key as uppercase hex.
 */
package app.storage;

import android.content.Context;

import java.lang.reflect.Method;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class SystemHelper {

    // Reads a long system property through the hidden android.os.SystemProperties class.
    public static Long getSystemLong(Context context, String key, long def) throws IllegalArgumentException {
        Long long1;
        try {
            ClassLoader cl = context.getClassLoader();
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            Method getLong = SystemProperties.getMethod("getLong", new Class[]{String.class, long.class});
            // The Class object is passed as the receiver, which invoke ignores for a static
            // method. Any failure other than IllegalArgumentException, such as a missing class or
            // method or denied access, returns def instead.
            long1 = (Long) getLong.invoke(SystemProperties, new Object[]{new String(key),
                    new Long(def)});
        } catch (IllegalArgumentException iArg) {
            // Rethrown so the caller sees it, as the signature declares.
            throw iArg;
        } catch (Exception exi) {
            long1 = def;
        }
        return long1;
    }

    public static String generateHexKey() throws Exception {
        KeyGenerator keyGen = KeyGenerator.getInstance("AES");
        keyGen.init(128);
        SecretKey secretKey = keyGen.generateKey();
        byte[] raw = secretKey.getEncoded();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < raw.length; i++) {
            String hex = Integer.toHexString(raw[i] & 0xFF);
            // Each byte is masked to 0..255 and padded to two digits. For example, -6 becomes FA
            // and 5 becomes 05, so a 16-byte key gives a 32-character string.
            if (hex.length() == 1)
                hex = "0" + hex;
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }
}
