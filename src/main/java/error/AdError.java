/*
 * Holds an immutable int code and message for an ad error. Failures raised on the SDK side are
 * shared constants with codes 10003 to 10016, one code per constant. Other errors are built
 * through the public constructor with their own code.
 */
package error;

/**
 * An error of the Tan and ADX ad networks: a code and a message. Server errors carry the server's
 * code (for example an empty bid's nbr).
 */
public class AdError {

    public static final AdError AD_DISABLED = new AdError(10003, "ad is disabled");
    public static final AdError NOT_PASS_FILTER = new AdError(10004, "ad did not pass the filter");
    public static final AdError NOT_SELF_AD = new AdError(10005, "not a self ad");
    public static final AdError UNSUPPORTED_DEVICE = new AdError(10006, "device is not supported");
    public static final AdError NOT_SUPPORTED = new AdError(10007, "not supported");
    public static final AdError EMPTY_RESPONSE = new AdError(10008, "response is empty");
    public static final AdError REQUEST_NOT_ALLOWED = new AdError(10009, "request is not allowed");
    public static final AdError NO_CACHED_AD = new AdError(10010, "no cached ad");
    public static final AdError EMPTY_AD_LIST = new AdError(10011, "ad list is empty");
    public static final AdError EMPTY_ADS = new AdError(10012, "ads are empty");
    public static final AdError EMPTY = new AdError(10013, "ad is empty");
    public static final AdError PMID_MISMATCH = new AdError(10014, "placement id does not match");
    public static final AdError ADT_MISMATCH = new AdError(10015, "ad type does not match");
    public static final AdError INVALID_AD = new AdError(10016, "ad is invalid");

    /**
     * Both fields are final, so no code holding a shared constant can alter it.
     */
    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        // getSimpleName names the runtime class, so EMPTY_RESPONSE prints AdError{errorCode=10008,
        // errorMessage='response is empty'}, and a subclass would print its own name.
        return getClass().getSimpleName() + "{errorCode=" + errorCode + ", errorMessage='" + errorMessage + "'}";
    }
}
