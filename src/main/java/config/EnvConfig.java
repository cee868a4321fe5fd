package config;

/**
 * The Tan network's environment: mode 0 is production, any other mode the test server. The
 * servers' base URLs are read from the settings tan.serverUrl and tan.testServerUrl, whose
 * defaults are the SDK's hosts.
 */
public class EnvConfig {

    private static int mode = 0;

    public static void setMode(int envMode) {
        mode = envMode;
    }

    public static int getEnvMode() {
        return mode;
    }

    public static String getServerUrl() {
        if (mode != 0) {
            return System.getProperty("tan.testServerUrl", "https://test3.adserver.example/ssp/ad");
        }
        return System.getProperty("tan.serverUrl", "https://ads.adserver.example/ssp/ad");
    }
}
