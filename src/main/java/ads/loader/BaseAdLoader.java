/*
 * Keeps the state shared by ad loaders: the ad being driven, the caller's request body, and a
 * timeout session. destroy tears all three down, and releaseSession cancels the session at most
 * once because it nulls the field after cancelling. DelegatingListener forwards each ad callback
 * to the listener held by its request body. It drops a callback when there is no body or no
 * listener, and its body can be swapped so later callbacks reach a different listener.
 */
package ads.loader;

import com.zero.common.bean.InterceptAdapter;
import com.zero.common.bean.TAdErrorCode;
import com.zero.common.bean.TAdNativeInfo;
import com.zero.common.bean.TAdRequestBody;
import com.zero.common.interfacz.Iad;
import com.zero.common.interfacz.TAdAllianceListener;

import java.util.List;

import ads.util.DelayedTimeout;

public abstract class BaseAdLoader<T extends Iad> {

    /**
     * The ad currently driven by this loader; destroy calls destroyAd on it before dropping the
     * reference.
     */
    protected T ad;

    public final void setSession(DelayedTimeout session){
        this.session = session;
    }

    /**
     * Destroys the ad first, then drops the request body and ad, then cancels the session; a
     * second call only re-runs the null checks.
     */
    public void destroy(){
        if(ad != null){
            ad.destroyAd();
        }
        requestBody = null;
        ad = null;
        releaseSession();
    }

    /**
     * Timeout session set from outside; releaseSession cancels it and clears it, so an already
     * released loader never cancels it twice.
     */
    protected DelayedTimeout session;
    protected TAdRequestBody requestBody;

    public final void setRequestBody(TAdRequestBody requestBody){
        this.requestBody = requestBody;
    }

    public void releaseSession(){
        if (session != null){
            session.cancel();
            session = null;
        }
    }

    public BaseAdLoader() {
    }

    public static class DelegatingListener extends TAdAllianceListener {

        protected TAdRequestBody requestBody;

        public DelegatingListener(TAdRequestBody requestBody) {
            this.requestBody = requestBody;
        }

        /**
         * Looks the listener up on every callback, so a body replaced through setRequestBody
         * applies to all later callbacks; no body yields null and the callback is dropped.
         */
        private TAdAllianceListener getListener(){
            return (requestBody != null) ? requestBody.getAllianceListener() : null;
        }

        public void setRequestBody(TAdRequestBody requestBody){
            this.requestBody = requestBody;
        }

        @Override
        public void onAllianceError(TAdErrorCode errorCode) {
            TAdAllianceListener listener = getListener();
            if(listener != null){
                listener.onAllianceError(errorCode);
            }
        }

        @Override
        public void onAllianceLoad(List<TAdNativeInfo> ads) {
            // The list is passed on to the caller's listener.
            TAdAllianceListener listener = getListener();
            if(listener != null){
                listener.onAllianceLoad(ads);
            }
        }

        @Override
        public void onClickIntercept(InterceptAdapter interceptAdapter) {
            TAdAllianceListener listener = getListener();
            if(listener != null){
                listener.onClickIntercept(interceptAdapter);
            }
        }

        @Override
        public void onClicked() {
            TAdAllianceListener listener = getListener();
            if(listener != null){
                listener.onClicked();
            }
        }

        @Override
        public void onClosed() {
            TAdAllianceListener listener = getListener();
            if(listener != null){
                listener.onClosed();
            }
        }

        @Override
        public void onRewarded() {
            TAdAllianceListener listener = getListener();
            if(listener != null){
                listener.onRewarded();
            }
        }

        @Override
        public void onShow() {
            TAdAllianceListener listener = getListener();
            if(listener != null){
                listener.onShow();
            }
        }
    }
}
