/*
 * Builds an SSLSocketFactory whose trust store holds only one certificate parsed from the given
 * text, returning null if the text is empty or any step fails.
 */
package net.jalvovia;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class CertSocketFactories {
    public static SSLSocketFactory createSocketFactory(String certContent) {
        if (TextUtils.isEmpty(certContent)) {
            return null;
        }
        InputStream certificateInputStream = null;
        SSLSocketFactory socketFactory = null;
        try {
            // getBytes uses the platform default charset; the X.509 factory accepts PEM or DER
            // encoded bytes.
            certificateInputStream = new ByteArrayInputStream(certContent.getBytes());
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            Certificate certificate = certificateFactory.generateCertificate(certificateInputStream);
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream creates an empty key store, so the trust managers below
            // trust just the certificate stored under the alias "cert".
            keyStore.load(null, null);
            keyStore.setCertificateEntry("cert", certificate);
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // No key managers means no client certificate is offered; a null SecureRandom lets the
            // provider pick its default.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
            socketFactory = sslContext.getSocketFactory();
        } catch (IOException e) {
            // Every failure is printed and leaves socketFactory null, which is what the caller
            // receives.
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                // The stream is closed whether parsing succeeded or not.
                if (null != certificateInputStream) {
                    certificateInputStream.close();
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return socketFactory;
    }
}
