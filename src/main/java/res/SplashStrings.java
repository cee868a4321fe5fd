package res;

import com.lorberix.R;

/**
 * The texts of the ad views.
 */
public final class SplashStrings {
    public static final int errorText = R.string.ad_video_error;
    public static final int HINT_TEXT = R.string.ad_splash_hint;
    public static final int SKIP_TEXT = R.string.ad_splash_skip;
}
