package config;

/**
 * The Tan network's settings from its init: the app id, debug and lite flags. Retries are made
 * outside the lite build; the SSP (media config requests) is closed until the SDK is configured.
 */
public class SdkState {

    private static SdkState current;

    private final String appId;
    private final boolean debug;
    private final boolean lite;

    private SdkState(Builder builder) {
        appId = builder.appId;
        debug = builder.debug;
        lite = builder.lite;
    }

    public static void setConfig(SdkState state) {
        current = state;
    }

    public static boolean isRetryEnabled() {
        return current != null && !current.lite;
    }

    public static boolean isSspClosed() {
        return current == null;
    }

    public static class Builder {
        private String appId;
        private boolean debug;
        private boolean lite;

        public Builder appId(String appId) {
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

        public SdkState build() {
            return new SdkState(this);
        }
    }
}
