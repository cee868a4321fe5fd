/*
 * Drawable resource ids for the video cover and the error icon.
 */
package res;

import com.lorberix.R;

/**
 * The ad views' drawables.
 */
public final class AdDrawables {
    public static final int videoCover = R.drawable.ad_video_cover;
    public static final int errorIcon = R.drawable.ad_error_icon;
}
