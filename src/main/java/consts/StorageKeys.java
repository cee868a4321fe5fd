package consts;

/** Keys of the ADX SDK's preferences ("TA_SDK_ADX"). */
public final class StorageKeys {
    /** The failed tracker URLs, as an AdxTrackUrlBean in JSON. */
    public static final String trackUrl = "track_url";
}
