package com.zero.common.interfacz;

import com.zero.common.bean.TAdErrorCode;

/**
 * Follows the mediation config of a load: start, result (0 from the cache, 1 from the server),
 * error and time-out.
 */
public abstract class TAdMediationListener {

    public void onMediationStartLoad() {
    }

    public void onMediationLoad(int state) {
    }

    public void onMediationError(TAdErrorCode errorCode) {
    }

    public void onTimeOut() {
    }
}
