package qh;

/**
 * Gives the certificate the Tan network's requests are pinned to (PEM text), for
 * CertSocketFactories. The SDK's certificate is not in the source: it is read from the setting
 * tan.pinnedCertificate, and with none the platform's trust store is used.
 */
public class ThreadManager {

    public static String getContext() {
        return System.getProperty("tan.pinnedCertificate", "");
    }
}
