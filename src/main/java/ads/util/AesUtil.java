/*
 * Decrypts Base64 AES text with a string key and returns the UTF-8 plaintext, or an empty string
 * on empty input or any failure.
 */
package ads.util;

import android.text.TextUtils;
import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    private static final String algorithm = "AES/ECB/PKCS7PADDING";
    private static final String transformation = "AES";

    public static String decrypt(String data, String key) {
        try {
            if (TextUtils.isEmpty(data)) {
                return "";
            }
            // Key bytes come straight from the string; AES accepts only 16, 24 or 32 byte keys, so
            // other lengths fail in init and fall to the catch.
            Key k = new SecretKeySpec(key.getBytes(), algorithm);
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, k);
            byte[] result = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
            // Turns every &quot; entity in the plaintext back into a double quote.
            return new String(result, "utf-8").replaceAll("&quot;", "\"");

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }
}
