package res;

import com.lorberix.R;

/**
 * The texts of the ad views.
 */
public final class SplashStrings {
    public static final int errorText = R.string.ad_video_error;
}
