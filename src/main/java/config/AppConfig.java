/*
 * Holds the ADX SDK's settings as one immutable AppConfig in a static field, and the static
 * getters read that field on every call. A caller builds a config with the Builder, where unset
 * fields keep their defaults, and installs it with setConfig. Until then, the getters answer from
 * a default-built config.
 */
package config;

/**
 * The ADX SDK's settings from its init: app token and id, debug and lite flags and the SDK
 * version.
 */
public class AppConfig {

    public static final String SDK_VERSION = "1.6.0.3";

    /**
     * The default config has an empty token, appId 0, debug and lite false and sdkVersion
     * SDK_VERSION, so the getters work before any setConfig call.
     */
    private static AppConfig current = new Builder().build();

    private final String token;
    private final int appId;
    private final boolean debug;
    private final boolean lite;
    private final String sdkVersion;

    private AppConfig(Builder builder) {
        token = builder.token;
        appId = builder.appId;
        debug = builder.debug;
        lite = builder.lite;
        sdkVersion = builder.sdkVersion;
    }

    /**
     * Replaces the whole config at once. A value a caller read earlier is not updated, and passing
     * null makes every getter throw NullPointerException.
     */
    public static void setConfig(AppConfig config) {
        current = config;
    }

    public static String getToken() {
        return current.token;
    }

    public static int getAppId() {
        return current.appId;
    }

    public static boolean isDebug() {
        return current.debug;
    }

    public static boolean isLite() {
        return current.lite;
    }

    public static class Builder {
        private String token = "";
        private int appId;
        private boolean debug;
        private boolean lite;
        private String sdkVersion = SDK_VERSION;

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder appId(int appId) {
            this.appId = appId;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder lite(boolean lite) {
            this.lite = lite;
            return this;
        }

        public Builder sdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public AppConfig build() {
            return new AppConfig(this);
        }
    }
}
