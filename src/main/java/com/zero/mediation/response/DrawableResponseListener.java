/*
 * Listener whose subclasses receive the response bytes together with their URL; the two-argument
 * byte callback is left empty, so only the three-argument form carries data.
 */
package com.zero.mediation.response;

import android.os.Looper;

public abstract class DrawableResponseListener extends BaseResponseListener {

    private String TAG = "DrawableResponseListener";

    protected DrawableResponseListener() {
        super();
    }

    protected DrawableResponseListener(boolean sync) {
        super(sync);
    }

    protected DrawableResponseListener(Looper looper) {
        super(looper);
    }


    @Override
    public void onServerRequestSuccess(int code, byte[] bytes) {
    }

    public abstract void onServerRequestSuccess(int code, byte[] bytes,String url);

}
