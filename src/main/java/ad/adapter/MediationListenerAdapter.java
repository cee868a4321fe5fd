/*
 * Gates mediation callbacks on the owning loader's loaded state. An event reaches the wrapped
 * listener only while owner.isLoaded() is false, so after a successful load, later error, load,
 * start and timeout events are dropped. Error and timeout callbacks clear the owner's loading flag
 * before that check, and error also stops the owner's timer. The isLoaded checks run with no null
 * test on owner.
 */
package ad.adapter;

import com.zero.common.bean.TAdErrorCode;
import com.zero.common.interfacz.TAdMediationListener;
import com.zero.common.utils.AdLogUtil;

import core.BaseAdLoader;

public class MediationListenerAdapter extends TAdMediationListener {

    private String logTag = "TAdAllianceListenerAdapter";
    private TAdMediationListener listener;
    private BaseAdLoader owner;

    public MediationListenerAdapter(BaseAdLoader owner) {
        this.owner = owner;
    }

    public MediationListenerAdapter(TAdMediationListener listener, BaseAdLoader owner) {
        this.listener = listener;
        this.owner = owner;
    }

    @Override
    public void onMediationError(TAdErrorCode errorCode) {
        // Loading is cleared even when the error is then dropped because the owner already loaded.
        if (owner != null) {
            owner.stopTimer();
            owner.setLoading(false);
        }
        AdLogUtil.Log().d(logTag, "on mediation error");
        if (owner.isLoaded()) {
            return;
        }
        if (listener != null) {
            listener.onMediationError(errorCode);
        }
    }

    @Override
    public void onMediationLoad(int priority) {
        AdLogUtil.Log().d(logTag, "on mediation is load");
        if (owner.isLoaded()) {
            return;
        }
        if (listener != null) {
            listener.onMediationLoad(priority);
        }
    }

    @Override
    public void onMediationStartLoad() {
        AdLogUtil.Log().d(logTag, "on mediation start");
        if (owner.isLoaded()) {
            return;
        }
        if (listener != null) {
            listener.onMediationStartLoad();
        }
    }

    @Override
    public void onTimeOut() {
        AdLogUtil.Log().d(logTag, "on mediation time out");
        // Unlike onMediationError, a timeout leaves the owner's timer running and only clears the
        // loading flag.
        if (owner != null) {
            owner.setLoading(false);
        }
        if (owner.isLoaded()) {
            return;
        }
        if (listener != null) {
            listener.onTimeOut();
        }
    }
}
