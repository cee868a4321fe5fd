/*
 * Wraps two AES/CBC/PKCS5Padding ciphers, one for encrypting and one for decrypting. Both are
 * keyed with the caller's bytes and use the bytes of TrackConfig.sessionId as the IV. If setup
 * fails, the cipher fields stay null and the methods return null instead of throwing. A failed
 * doFinal also yields null, so callers must check every result for null.
 */
package app.storage;

import android.util.Log;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import ad.report2.TrackConfig;
import logging.AppLog;

public class AesCipher {
    private Cipher encryptCipher;
    private Cipher decryptCipher;

    /**
     * AES accepts only 16, 24 or 32 key bytes, and CBC needs a 16-byte IV, so other lengths make
     * init throw. The error is then logged, and the cipher not yet set up stays null.
     */
    public AesCipher(byte[] encryptionKey) {
        try {
            Key key = new SecretKeySpec(encryptionKey, "AES");
            encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            encryptCipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(TrackConfig.sessionId.getBytes()));

            key = new SecretKeySpec(encryptionKey, "AES");
            decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            decryptCipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(TrackConfig.sessionId.getBytes()));
        }
        catch (Exception ex) {
            AppLog.logger.error(Log.getStackTraceString(ex));
        }
    }

    /**
     * The text is encoded as UTF-8 first. doFinal resets the cipher afterwards, so one instance
     * can serve many calls.
     */
    public byte[] encryptString(String str) {
        if (encryptCipher != null) {
            try {
                return encryptCipher.doFinal(str.getBytes("UTF-8"));
            }
            catch (Exception ex) {
            }
        }
        return null;
    }

    public byte[] decrypt(byte[] bytes) {
        if (decryptCipher != null) {
            try {
                return decryptCipher.doFinal(bytes);
            }
            catch (Exception ex) {
            }
        }
        return null;
    }

    public byte[] encrypt(byte[] bytes) {
        if (encryptCipher != null) {
            try {
                return encryptCipher.doFinal(bytes);
            }
            catch (Exception ex) {
            }
        }
        return null;
    }
}
