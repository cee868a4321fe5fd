/*
 * Tries splash ads in order, falling back to the next link when one fails. Each link loads its ad
 * with chainBody, whose listener forwards load, click, close and show to the caller's listener. On
 * error it destroys this link's ad and loads the next link; only the last link reports the error.
 * load skips links without an ad, show displays the first link still holding one, and destroy runs
 * down the whole chain. Links must be joined with setNext before load for fallback to happen.
 */
package ads.loader;

import com.zero.common.base.BaseSplash;
import com.zero.common.bean.TAdErrorCode;
import com.zero.common.bean.TAdRequestBody;
import com.zero.common.interfacz.TAdAllianceListener;
import com.zero.common.widget.WrapTadView;

import image.GifLoader;

public class SplashChain {

    private BaseSplash splashAd;

    private SplashChain next;
    private TAdRequestBody body;
    /**
     * One body per link, whose listener reads body and next when a callback arrives, so setNext
     * after construction still applies.
     */
    private TAdRequestBody chainBody = new TAdRequestBody.AdRequestBodyBuild().setAllianceListener(new TAdAllianceListener() {
        @Override
        public void onAllianceLoad() {
            if (body != null){
                body.getAllianceListener().onAllianceLoad();;
            }
        }

        @Override
        public void onAllianceError(TAdErrorCode errorCode) {
            // Clearing the failed ad makes show skip this link and go on to the next one.
            if (next != null){
                splashAd.destroyAd();
                splashAd = null;
                next.load();;
            }else if (body != null){
                body.getAllianceListener().onAllianceError(errorCode);
            }
        }

        @Override
        public void onClicked() {
            if (body != null){
                body.getAllianceListener().onClicked();;
            }
        }

        @Override
        public void onClosed() {
            if (body != null){
                body.getAllianceListener().onClosed();;
            }
        }

        @Override
        public void onShow() {
            if (body != null){
                body.getAllianceListener().onShow();;
            }
        }
    }).build();

    public SplashChain(BaseSplash splashAd, TAdRequestBody body) {
        this.splashAd = splashAd;
        this.body = body;
    }

    /**
     * A link without an ad hands off to the next; the last such link reports AD_IS_EMPTY.
     */
    public void load(){
        if (splashAd != null) {
            splashAd.setRequestBody(chainBody);
            splashAd.loadAd();
        } else if (next != null) {
            next.load();
        } else if (body != null) {
            body.getAllianceListener().onAllianceError(TAdErrorCode.AD_IS_EMPTY);
        }
    }

    public void setNext(SplashChain next){
        this.next = next;
    }

    /**
     * Destroys this link's ad and then each following link in turn.
     */
    public void destroy(){
        if (splashAd != null){
            splashAd.destroyAd();
            splashAd = null;
        }
        if (next != null){
            next.destroy();
        }
    }

    /**
     * Shows the first link that still holds an ad; links whose load failed have none.
     */
    public void show(WrapTadView adContainer, GifLoader gifLoader){
        if (splashAd != null){
            splashAd.show(adContainer,gifLoader);
        }else if (next != null){
            next.show(adContainer,gifLoader);
        }
    }
}
