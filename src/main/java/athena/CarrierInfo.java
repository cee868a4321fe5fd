/*
 * Reads SIM details from the TelephonyManager of the app context. The country code is the first
 * three characters of the SIM operator code, and a missing or shorter operator, or a missing name,
 * yields an empty string.
 */
package athena;

import android.content.Context;
import android.telephony.TelephonyManager;

import app.context.AppContextHolder;

/**
 * The SIM's country code and carrier name for the device-info event.
 */
class CarrierInfo {

    static String getMcc() {
        String operator = telephony().getSimOperator();
        return operator != null && operator.length() >= 3 ? operator.substring(0, 3) : "";
    }

    static String getCarrierLabel() {
        String name = telephony().getSimOperatorName();
        return name == null ? "" : name;
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) AppContextHolder.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }
}
