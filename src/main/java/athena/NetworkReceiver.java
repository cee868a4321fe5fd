/*
 * Handles the three broadcasts registered in getInstance. A connectivity change clears TrackConfig
 * debug mode and requests a flush when online with sending enabled. Screen off and on switch
 * sendEnabled, which also gates the idle-time flush set up in init.
 */
package athena;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.Objects;

import ad.report2.TrackConfig;
import logging.AppLog;

class NetworkReceiver extends BroadcastReceiver {

    public NetworkReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Objects.equals keeps a broadcast with a null action from throwing.
        if(Objects.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
            AppLog.logger.debug("Athena service receive net state change.");
            TrackConfig.setDebugMode(false);
            if (AppLog.isNetworkConnected(context) && TrackConfig.isSendEnabled()) {
                AthenaSdk.flushIfActive();
            }
        } else if (Objects.equals(intent.getAction(), Intent.ACTION_SCREEN_OFF)) {
            TrackConfig.setSendEnabled(false);
        } else if (Objects.equals(intent.getAction(), Intent.ACTION_SCREEN_ON)) {
            TrackConfig.setSendEnabled(true);
        }
    }
}
