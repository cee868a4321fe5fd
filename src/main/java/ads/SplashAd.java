package ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ad.listener.AdInteractionListener;
import ad.listener.AdRequest;
import ad.splash.SplashAd2;
import image.GifLoader;

/**
 * The public Tan splash view: loads the placement's splash ad and shows it full size with its
 * "Ad" hint and skip countdown. Events go to the listener of the AdRequest set; the skip
 * listener hears the countdown's end (onExpose) and the skip tap (onClick).
 */
public class SplashAd extends RelativeLayout {
    private final SplashAd2 splash;

    public SplashAd(Context context, String placementId) {
        super(context);
        splash = new SplashAd2(context, this, 1, placementId);
    }

    public void setPlacementId(String placementId) {
        splash.setPlacementId(placementId);
    }

    /** Flag 1 lets a tapped ad open its deep link; any other value opens its landing page. */
    public void setFlag(int flag) {
        splash.setDeepLinkAllowed(flag == 1);
    }

    public void setAdRequest(AdRequest adRequest) {
        splash.setOptions(adRequest);
    }

    public void setSkipListener(AdInteractionListener listener) {
        splash.setClickListener(listener);
    }

    public void loadAd() {
        splash.load();
    }

    /** Shows the loaded splash here, first placing this view in the container when one is given. */
    public void show(ViewGroup container, GifLoader gifLoader) {
        if (container != null && getParent() == null) {
            container.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        splash.show(gifLoader);
    }

    public String getImageUrl() {
        return splash.getSplashImageUrl();
    }

    public void destroy() {
        splash.destroy();
    }
}
