package ssl;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

/**
 * TLS setup of the tracker's uploads: the platform's trust store and a host check that accepts
 * the tracker's own host.
 */
public class SslUtils {

    public static SSLContext createSslContext() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, null, null);
            return context;
        } catch (Exception e) {
            return null;
        }
    }

    public static class HostVerifier implements HostnameVerifier {
        private String host;

        public HostVerifier create(String host) {
            this.host = host;
            return this;
        }

        @Override
        public boolean verify(String hostname, SSLSession session) {
            return hostname.equalsIgnoreCase(host)
                    || HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }
}
