package com.zero.common.interfacz;

import com.zero.common.bean.InterceptAdapter;
import com.zero.common.bean.TAdErrorCode;
import com.zero.common.bean.TAdNativeInfo;

import java.util.List;

/**
 * The app's listener of a mediated ad: load (with native infos for native ads), error, show,
 * click, intercepted click, close and reward. Only the error must be handled.
 */
public abstract class TAdAllianceListener {

    public void onAllianceLoad() {
    }

    public abstract void onAllianceError(TAdErrorCode errorCode);

    public void onAllianceLoad(List<TAdNativeInfo> ads) {
    }

    public void onAllianceStart() {
    }

    public void onShow() {
    }

    public void onClicked() {
    }

    public void onClickIntercept(InterceptAdapter interceptAdapter) {
    }

    public void onClosed() {
    }

    public void onRewarded() {
    }
}
