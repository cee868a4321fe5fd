/*
 * Keeps one string per file in encrypted form, using AES/CBC/PKCS5Padding with
 * TrackConfig.encryptionKey as the key and the session ID bytes as the IV. The two static ciphers
 * are built lazily on first use, so the key and IV present at that first call stay in effect for
 * every later read and write in the process. Errors are swallowed: reads give an empty string and
 * writes do nothing.
 */
package app.storage;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import logging.AppLog;
import ad.report2.TrackConfig;

public class EncryptedFiles {

    /**
     * Shared by every call and never rebuilt once set, even if TrackConfig.encryptionKey later
     * changes.
     */
    private static Cipher encryptCipher;
    private static Cipher decryptCipher;

    public static String readEncryptedFile(File file) {
        if (!file.exists()) return "";
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from available() and filled by a single read() call.
            byte[] buffer = new byte[in.available()];
            in.read(buffer);
            // If decryption fails, decryptBytes returns an empty array, so the caller gets an
            // empty string rather than an exception.
            byte[] decrypted = decryptBytes(TrackConfig.encryptionKey, buffer);
            return new String(decrypted);
        }
        catch (Exception ex) {
            return "";
        }
        finally {
            if (in != null) {
                try {
                    in.close();
                }
                catch (IOException e) {
                }
            }
        }
    }

    public static void writeEncryptedFile(String filepath, String content) {
        // With no key, nothing is written and any existing file is left untouched.
        if (TrackConfig.encryptionKey == null) {
            return;
        }

        byte[] encrypted = null;
        try {
            encrypted = encryptBytes(TrackConfig.encryptionKey, content);
        }
        catch (Exception ex) {
            return;
        }

        FileOutputStream out = null;
        try {
            // Opening the stream truncates an existing file, so each call replaces the whole
            // previous content.
            out = new FileOutputStream(filepath);
            out.write(encrypted);
        } catch (Exception e) {
            AppLog.logger.i(Log.getStackTraceString(e));
        }
        finally {
            if (out != null) {
                try {
                    out.close();
                }
                catch (IOException e) {
                }
            }
        }
    }

    /**
     * Throws only while the cipher is being built, for example on a bad key or IV length;
     * writeEncryptedFile catches that and writes nothing.
     */
    private static byte[] encryptBytes(byte[] key, String str) throws Exception {
        if (encryptCipher == null) {
            Key keySpec = new SecretKeySpec(key, "AES");
            encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            encryptCipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(TrackConfig.sessionId.getBytes()));
        }

        // A failed doFinal leaves this empty array in place, so writeEncryptedFile then truncates
        // the target to a zero-length file.
        byte[] encrypted = new byte[0];
        try {
            encrypted = encryptCipher.doFinal(str.getBytes("UTF-8"));
        }
        catch (Exception ex) {
        }
        return encrypted;
    }

    private static byte[] decryptBytes(byte[] key, byte[] bytes) throws Exception {
        if (decryptCipher == null) {
            Key keySpec = new SecretKeySpec(key, "AES");
            decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            decryptCipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(TrackConfig.sessionId.getBytes()));
        }

        byte[] decrypted = new byte[0];
        try {
            decrypted = decryptCipher.doFinal(bytes);
        }
        catch (Exception ex) {
        }
        return decrypted;
    }
}
