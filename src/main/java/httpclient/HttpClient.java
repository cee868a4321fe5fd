/*
 * Builds and runs one blocking HTTP request with HttpURLConnection. A Builder collects method,
 * URL, headers, time-outs and options, and build wraps it; either execute overload opens a
 * connection, reads the whole body and hands the status and body to a handler. Each attempt opens
 * a fresh connection through open and disconnects it afterwards. The delivered flag, reset by each
 * execute, separates failures before the handler was called, which are retried or reported as
 * status -1, from exceptions thrown out of the handler itself, which are rethrown.
 */
package httpclient;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import handler.TextResponseHandler;

/**
 * The Tan SDK's HTTP requests: a GET or a POST of a text body, with time-outs, headers, an
 * optional pinned socket factory and one retry on an I/O failure when asked.
 */
public class HttpClient {

    public static Builder get() {
        return new Builder("GET");
    }

    public static Builder post() {
        return new Builder("POST");
    }

    /** A GET of an image (binary) body. */
    public static Builder image(android.content.Context context) {
        return new Builder("GET");
    }

    public static class Builder {
        private final String method;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private boolean retry;
        private SSLSocketFactory socketFactory;
        private String content;
        /**
         * Both time-outs default to 15000 ms; HttpURLConnection treats 0 as no time-out.
         */
        private int readTimeout = 15000;
        private int connectTimeout = 15000;
        private String url;
        private boolean cacheEnabled;
        private boolean headersEnabled;

        Builder(String method) {
            this.method = method;
        }

        public Builder retry(boolean retry) {
            this.retry = retry;
            return this;
        }

        /** Lets the platform's HTTP cache answer. */
        public Builder cacheEnabled(boolean enabled) {
            cacheEnabled = enabled;
            return this;
        }

        /** Hands the response headers to the handler with the body. */
        public Builder headersEnabled(boolean enabled) {
            headersEnabled = enabled;
            return this;
        }

        public Builder sslSocketFactory(SSLSocketFactory socketFactory) {
            this.socketFactory = socketFactory;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder readTimeout(int millis) {
            readTimeout = millis;
            return this;
        }

        public Builder connectTimeout(int millis) {
            connectTimeout = millis;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder header(String name, String value) {
            // A later header with the same name replaces the earlier one; a null value is kept
            // here but skipped in open.
            headers.put(name, value);
            return this;
        }

        public HttpClient build() {
            return new HttpClient(this);
        }
    }

    private final Builder request;
    private boolean delivered;

    private HttpClient(Builder request) {
        this.request = request;
    }

    /** Runs the request on the calling thread and hands the outcome to the handler. */
    public void execute(TextResponseHandler handler) {
        // With retry on, an exception before delivery gets one more attempt: e.g. a connect
        // time-out on attempt 1 loops to attempt 2, and a second failure reports sendResult(-1,
        // null, e). Any exception counts, not only I/O ones.
        int attempts = request.retry ? 2 : 1;
        delivered = false;
        for (int i = 1; ; i++) {
            try {
                run(handler);
                return;
            } catch (Exception e) {
                // Once delivered is set, the handler was already called, so the exception came
                // from its callback (inline delivery runs callbacks inside sendResult). It is
                // rethrown, unchecked ones as they are, instead of reporting a second outcome.
                if (delivered) {
                    throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
                }
                if (i >= attempts) {
                    handler.sendResult(-1, null, e);
                    return;
                }
            }
        }
    }

    /** Runs the request on the calling thread and hands the body's bytes to the handler. */
    public void execute(handler.BinaryResponseHandler handler) {
        int attempts = request.retry ? 2 : 1;
        delivered = false;
        for (int i = 1; ; i++) {
            HttpURLConnection connection = null;
            try {
                connection = open();
                int code = connection.getResponseCode();
                // Statuses of 400 and up read the error stream, which can be null when there is no
                // body; that case gives an empty body instead of failing.
                InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                byte[] body = in == null ? new byte[0] : readAll(in);
                // Only with headersEnabled are the header fields passed on, as the map's String
                // form such as "{Content-Type=[image/png]}".
                String headers = request.headersEnabled ? String.valueOf(connection.getHeaderFields()) : null;
                delivered = true;
                handler.sendResult(code, body, headers, null);
                return;
            } catch (Exception e) {
                if (delivered) {
                    throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
                }
                if (i >= attempts) {
                    handler.sendResult(-1, null, null, e);
                    return;
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // The loop ends when read returns -1 at end of stream; the stream is closed here, so
        // callers must not read it again.
        while ((n = in.read(buffer)) > 0) {
            body.write(buffer, 0, n);
        }
        in.close();
        return body.toByteArray();
    }

    private HttpURLConnection open() throws Exception {
        // Spaces and '|' (the media config's control params) are escaped as Android's HTTP stack does.
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url.replace(" ", "%20").replace("|", "%7C")).openConnection();
        // The pinned factory applies only to https URLs; a plain http connection ignores it.
        if (connection instanceof HttpsURLConnection && request.socketFactory != null) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(request.socketFactory);
        }
        connection.setRequestMethod(request.method);
        connection.setReadTimeout(request.readTimeout);
        connection.setConnectTimeout(request.connectTimeout);
        connection.setUseCaches(request.cacheEnabled);
        // Headers are set in insertion order, and entries with a null value are left out.
        for (Map.Entry<String, String> header : request.headers.entrySet()) {
            if (header.getValue() != null) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        return connection;
    }

    private void run(TextResponseHandler handler) throws Exception {
        HttpURLConnection connection = open();
        try {
            // Only a POST with content writes a body; a GET, or a POST without content, sends
            // none.
            if ("POST".equals(request.method) && request.content != null) {
                connection.setDoOutput(true);
                // Set after open applied the builder's headers, so it replaces any Content-Type
                // given through header().
                connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.content.getBytes("UTF-8"));
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            // The body is decoded as UTF-8, whatever charset the response declares.
            String body = in == null ? "" : new String(readAll(in), "UTF-8");
            // Set just before the handler call, so that an exception thrown from inside sendResult
            // is rethrown by execute instead of retried.
            delivered = true;
            handler.sendResult(code, body, null);
        } finally {
            // Runs on success and failure alike, so each attempt's connection is released before a
            // retry opens a new one.
            connection.disconnect();
        }
    }
}
