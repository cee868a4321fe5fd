package com.zero.common.bean;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * What an ad network adapter is initialised with: ids, debug and test switches and, when the app
 * asks for optimisation, a background handler the adapters share.
 */
public class AdSourceConfig {

    public static Handler handler;
    public static boolean isUseMediaView;

    public int appId;
    public String token;
    public boolean isDebug;
    public boolean testDevice;
    public boolean isLite;
    public boolean isInitAlliance;

    public void createHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("ad-source");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }
}
