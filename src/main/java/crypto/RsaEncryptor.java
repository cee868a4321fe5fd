/*
 * Parses the Base64 X.509 public key once in the constructor, then encrypts each text as UTF-8
 * with RSA and PKCS#1 v1.5 padding.
 */
package crypto;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts short texts with an RSA public key given as Base64 X.509.
 */
public class RsaEncryptor {

    private final PublicKey key;

    public RsaEncryptor(String base64Key) throws Exception {
        key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(base64Key, Base64.NO_WRAP)));
    }

    public byte[] encrypt(String text) throws Exception {
        // A new Cipher is made on each call. The padding limits the input to the key's byte length
        // minus 11, for example 245 bytes for a 2048-bit key; longer input makes doFinal throw.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(text.getBytes("UTF-8"));
    }
}
