package com.zero.common.bean;

import error.AdError;

/**
 * An error of the mediation SDK: a code and a message (held by AdError). Server and network
 * errors carry the code they came with.
 */
public class TAdErrorCode extends AdError {

    public static final TAdErrorCode NETWORK_ERROR = new TAdErrorCode(1001, "network error");
    public static final TAdErrorCode NETWORK_TIMEOUT_ERROR = new TAdErrorCode(1002, "network time out");
    public static final TAdErrorCode RESPONSE_ERROR = new TAdErrorCode(1003, "response error");
    public static final TAdErrorCode AD_IS_EMPTY = new TAdErrorCode(1004, "ad is empty");
    public static final TAdErrorCode AD_TYPE_ERROR = new TAdErrorCode(1005, "ad type error");
    public static final TAdErrorCode INVALID_AD_REQUESST = new TAdErrorCode(1006, "invalid ad request, appId or appToken is invalid");
    public static final TAdErrorCode MEDIAITON_TIME_OUT_ERROR = new TAdErrorCode(1007, "mediation time out");
    public static final TAdErrorCode MEDIATION_CLOSE_ERROR = new TAdErrorCode(1008, "mediation is closed");
    public static final TAdErrorCode MEDIATION_SILENCE = new TAdErrorCode(1009, "mediation is in silence");

    public TAdErrorCode(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }
}
