package config;

/**
 * The ADX server and its video player page, by test mode (0 release, 1 test, 2 pre-release), the
 * hosts of the mediation server. The settings adx.serverUrl and adx.playerUrl replace them.
 */
public class AdxUrls {

    private static int mode = 0;

    public static void setMode(int testMode) {
        mode = testMode;
    }

    public static String getServerUrl() {
        String setting = System.getProperty("adx.serverUrl");
        if (setting != null) {
            return setting;
        }
        switch (mode) {
            case 1:
                return "http://test.devhost.example:90";
            case 2:
                return "https://pre-api.adserver.example";
            default:
                return "https://api.adserver.example";
        }
    }

    /** The player page; the video's parameters (JSON) are appended to it. */
    public static String getPlayerUrl() {
        return System.getProperty("adx.playerUrl", getServerUrl() + "/svr/player/index.html?param=");
    }
}
