package ad.common;

/**
 * The events the interstitial activity broadcasts to its ad, each after the ad's own prefix.
 */
public final class ReceiverActions {
    public static final String ACTION_SHOW = "_show";
    public static final String ACTION_CLICK = "_click";
    public static final String ACTION_CLOSE = "_close";
    public static final String ACTION_ERROR = "_error";
}
