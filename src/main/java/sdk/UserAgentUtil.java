package sdk;

/**
 * The user agent the ad SDKs send: the platform's HTTP agent.
 */
public class UserAgentUtil {
    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }
}
