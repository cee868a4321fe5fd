package res;

import com.lorberix.R;

/**
 * The colours of the splash's "Ad" hint.
 */
public final class SplashColors {
    public static final int HINT_TEXT_COLOR = R.color.ad_splash_hint_text;
    public static final int HINT_BACKGROUND = R.color.ad_splash_hint_background;
}
