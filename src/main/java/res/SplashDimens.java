package res;

import com.lorberix.R;

/**
 * The sizes and margins of the splash's hint and skip button.
 */
public final class SplashDimens {
    public static final int HINT_PADDING_H = R.dimen.ad_splash_hint_padding_h;
    public static final int HINT_PADDING_V = R.dimen.ad_splash_hint_padding_v;
    public static final int EDGE_MARGIN = R.dimen.ad_splash_edge_margin;
    public static final int TOP_MARGIN = R.dimen.ad_splash_top_margin;
    public static final int COUNTDOWN_WIDTH = R.dimen.ad_splash_countdown_width;
    public static final int COUNTDOWN_HEIGHT = R.dimen.ad_splash_countdown_height;
}
