/*
 * Wraps an alliance ad listener so that each callback can update the owning loader's state before
 * being passed on to the wrapped listener. Load and error callbacks stop the owner's timer and
 * clear its loading flag. They set loaded to true on load or false on error, then log a response
 * code: 0 on load, or the SDK error code on error. Click, close, reward and show callbacks only
 * log and forward, while intercept and start only forward. When the owner or the wrapped listener
 * is null, that half of the work is skipped.
 */
package ad.adapter;

import com.zero.common.bean.InterceptAdapter;
import com.zero.common.bean.TAdErrorCode;
import com.zero.common.bean.TAdNativeInfo;
import com.zero.common.interfacz.TAdAllianceListener;
import com.zero.common.utils.AdLogUtil;

import core.BaseAdLoader;
import ad.log.DebugLog;

import java.util.List;

public class AllianceListenerAdapter extends TAdAllianceListener {

    private String logTag = "TAdAllianceListenerAdapter";
    private TAdAllianceListener listener;
    private String callbackTag = "AdCallback";

    private BaseAdLoader owner;

    /**
     * With only an owner, the listener stays null, so callbacks update the owner and log but
     * forward nothing.
     */
    public AllianceListenerAdapter(BaseAdLoader owner) {
        this.owner = owner;
    }

    public AllianceListenerAdapter(TAdAllianceListener listener, BaseAdLoader owner) {
        this.listener = listener;
        this.owner = owner;
    }

    @Override
    public void onAllianceError(TAdErrorCode errorCode) {
        // An error leaves the owner neither loaded nor loading. The response is logged with the
        // SDK's numeric code, so errorCode must be non-null whenever an owner is set.
        if (owner != null) {
            owner.stopTimer();
            owner.setLoaded(false);
            owner.setLoading(false);
            owner.logReqAdResponse(errorCode.getErrorCode());
        }
        AdLogUtil.Log().d(logTag, "on alliance error");
        if (listener != null) {
            DebugLog.print(callbackTag, ">>> onAllianceError() : " + errorCode.toString());
            listener.onAllianceError(errorCode);
        }
    }

    @Override
    public void onAllianceLoad(List<TAdNativeInfo> list) {
        // A success is logged with response code 0, which separates it from the SDK error codes
        // logged in onAllianceError.
        if (owner != null) {
            owner.stopTimer();
            owner.setLoaded(true);
            owner.setLoading(false);
            owner.logReqAdResponse(0);
        }
        AdLogUtil.Log().d(logTag, "on alliance ad  load");
        if (listener != null) {
            DebugLog.print(callbackTag, ">>> onAllianceLoad() : " + list);
            listener.onAllianceLoad(list);
        }
    }

    @Override
    public void onAllianceLoad() {
        // Does the same owner bookkeeping as the list variant, for loads that carry no native info
        // list.
        if (owner != null) {
            owner.stopTimer();
            owner.setLoaded(true);
            owner.setLoading(false);
            owner.logReqAdResponse(0);
        }
        AdLogUtil.Log().d(logTag, "on alliance ad load");
        if (listener != null) {
            DebugLog.print(callbackTag, ">>> onAllianceLoad()");
            listener.onAllianceLoad();
        }
    }

    @Override
    public void onClickIntercept(InterceptAdapter interceptAdapter) {
        if (listener != null) {
            // Calls toString on the adapter whenever a listener is present, so a null
            // interceptAdapter is not accepted in that case.
            DebugLog.print(callbackTag, ">>> onClickIntercept() : " + interceptAdapter.toString());
            listener.onClickIntercept(interceptAdapter);
        }
    }

    @Override
    public void onClicked() {
        AdLogUtil.Log().d(logTag, "on click");
        if (listener != null) {
            DebugLog.print(callbackTag, ">>> onClicked()");
            listener.onClicked();
        }
    }

    @Override
    public void onClosed() {
        AdLogUtil.Log().d(logTag, "on close");
        if (listener != null) {
            DebugLog.print(callbackTag, ">>> onClosed()");
            listener.onClosed();
        }
    }

    @Override
    public void onRewarded() {
        AdLogUtil.Log().d(logTag, "on rewarded");
        if (listener != null) {
            DebugLog.print(callbackTag, ">>> onRewarded()");
            listener.onRewarded();
        }
    }

    @Override
    public void onShow() {
        AdLogUtil.Log().d(logTag, "on show");
        if (listener != null) {
            DebugLog.print(callbackTag, ">>> onShow()");
            listener.onShow();
        }
    }

    /**
     * Forwards directly, with no owner update and no logging.
     */
    @Override
    public void onAllianceStart() {
        if (listener != null) {
            listener.onAllianceStart();
        }
    }
}
