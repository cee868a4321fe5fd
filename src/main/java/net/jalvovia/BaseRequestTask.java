/*
 * Template for request tasks: execute runs the subclass's doExecute only when DeviceTypeUtils
 * allows requests, and otherwise reports REQUEST_NOT_ALLOWED to any set callback and stops.
 */
package net.jalvovia;

import callback.BaseCallback;
import device.DeviceTypeUtils;
import error.AdError;

public abstract class BaseRequestTask<T extends BaseCallback> {
    protected T callback = null;

    public void clearCallback() {
        if (callback != null) {
            callback = null;
        }
    }

    public void execute() {
        if (!DeviceTypeUtils.isRequestAllowed()) {
            if (null != callback) {
                callback.onError(AdError.REQUEST_NOT_ALLOWED);
            }
            return;
        }
        doExecute();
    }

    protected abstract void doExecute();

}
