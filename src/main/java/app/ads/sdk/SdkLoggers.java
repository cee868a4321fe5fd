/*
 * Defines three shared loggers that differ only by tag, so output can be filtered by subsystem.
 * Console logging is on and file logging is off for each.
 */
package app.ads.sdk;

import logging.SdkConfig;

public class SdkLoggers {
    /**
     * Logger for general SDK code; other classes here log through it.
     */
    public static SdkConfig sdkLogger = new SdkConfig.Builder()
            .setTag("TA_SDK")
            .setLogEnabled(true)
            .setFileLogEnabled(false)
            .build();

    public static SdkConfig adxLogger = new SdkConfig.Builder()
            .setTag("TA_SDK_ADX")
            .setLogEnabled(true)
            .setFileLogEnabled(false)
            .build();

    public static SdkConfig tanLogger = new SdkConfig.Builder()
            .setTag("TA_SDK_TAN")
            .setLogEnabled(true)
            .setFileLogEnabled(false)
            .build();
}
