package com.zero.common.utils;

import app.context.AppContextHolder;

import logging.SdkConfig;

/**
 * log
 */
public class AdLogUtil {
    /**
     * Lazily created single instance shared by all callers.
     */
    private static AdLogUtil adLogUtil = null;
    /**
     * Every printed tag is prefixed with this, e.g. tag "Foo" becomes "ADSDK__Foo".
     */
    private final String gloableTag = "ADSDK";

    /**
     * Level values follow android.util.Log for VERBOSE through ERROR. A higher value means more
     * severe, which shouldLog relies on.
     */
    public static final int VERBOSE = 2;

    public static final int DEBUG = 3;

    public static final int INFO = 4;

    public static final int WARN = 5;

    public static final int ERROR = 6;

    public static final int WTF = 8;

    private final SdkConfig logUtils;


    /**
     * Instantiates a new Ad log util.
     */
    private AdLogUtil(){
        logUtils = new SdkConfig.Builder().setTag("ObjectLogUtils")
                                          .setLogEnabled(true)
                                          .setFileLogEnabled(false)
                                          .build();
        // The underlying logger's own level is fixed at DEBUG here, separately from mLoggingLevel.
        logUtils.setLevel(DEBUG);
    }


    /**
     * get log util  单例
     *
     * @return AdLogUtil 单例
     */
    public static synchronized AdLogUtil Log() {
        if (adLogUtil == null) {
            synchronized (AdLogUtil.class) {
                if (adLogUtil == null) {
                    adLogUtil = new AdLogUtil();
                }
            }
        }
        return adLogUtil;
    }

    public void log(int level, String tag, String msg) {
        logWithThrowable(level, tag, msg, null);
    }

    public void logWithThrowable(int level, final String tag, final String msg, final Throwable tr) {
        // Nothing is printed until setIsDebug(true) is called, whatever the level. After that, a
        // message must also be at or above mLoggingLevel.
        if (!shouldLog(level) || !isDebug) {
            return;
        }

        String tagString = gloableTag + "__" + tag;

        switch (level) {
            case VERBOSE:
                if (tr != null) {
                    logUtils.verbose(tagString, msg, tr);
                } else {
                    logUtils.verbose(tagString, msg);
                }
                break;
            case DEBUG:
                if (tr != null) {
                    logUtils.debug(tagString, msg, tr);
                } else {
                    logUtils.debug(tagString, msg);
                }
                break;
            case INFO:
                if (tr != null) {
                    logUtils.info(tagString, msg, tr);
                } else {
                    logUtils.info(tagString, msg);
                }
                break;
            case WARN:
                if (tr != null) {
                    logUtils.warn(tagString, msg, tr);
                } else {
                    logUtils.warn(tagString, msg);
                }
                break;
            case ERROR:
                if (tr != null) {
                    logUtils.error(tagString, msg, tr);
                } else {
                    logUtils.error(tagString, msg);
                }
                break;
            // WTF passes the level check but prints nothing.
            case WTF:
                break;
            default:
                break;
        }
    }


    /**
     * Defaults to the lowest level, so once debug is on, every level passes shouldLog.
     */
    private int mLoggingLevel = VERBOSE;
    private boolean isDebug = false;

    private boolean shouldLog(int level) {
        if (level >= mLoggingLevel) {
            return true;
        }
        return false;
    }

    /**
     * Sets is debug.
     *
     * @param isDebug the is debug
     */
    public void setIsDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }

    /**
     * Sets logging level.
     *
     * @param loggingLevel the logging level
     */
    public void setLoggingLevel(int loggingLevel) {
        mLoggingLevel = loggingLevel;
    }

    /**
     * Gets logging level.
     *
     * @return the logging level
     */
    public int getLoggingLevel() {
        return mLoggingLevel;
    }

    /**
     * <p>Send a {@link #VERBOSE} log message.</p>
     *
     * @param tag that you can find this msg in your log tool
     * @param msg the content of log msg
     */
    public void v(String tag, String msg) {
        log(VERBOSE, tag, msg);
    }

    /**
     * <p>Send a {@link #VERBOSE} log message.</p>
     *
     * @param tag that you can find this msg in your log tool
     * @param msg the content of log msg
     * @param tr  not logged
     */
    public void v(String tag, String msg, Throwable tr) {
        logWithThrowable(VERBOSE, tag, msg, null);
    }

    /**
     * <p>Send a {@link #DEBUG} log message.</p>
     *
     * @param tag that you can find this msg in your log tool
     * @param msg the content of log msg
     */
    public void d(String tag, String msg) {
        log(DEBUG, tag, msg);
    }

    /**
     * <p>Send a {@link #DEBUG} log message.</p>
     *
     * @param tag that you can find this msg in your log tool
     * @param msg the content of log msg
     * @param tr  not logged
     */
    public void d(String tag, String msg, Throwable tr) {
        log(DEBUG, tag, msg);
    }

    /**
     * <p>Send a {@link #DEBUG} log message.</p>
     *
     * @param tag that you can find this msg in your log tool
     * @param id  the string res id to log
     */
    public void d(String tag, int id) {
        log(DEBUG, tag, AppContextHolder.getContext().getString(id));
    }

    /**
     * <p>Send a {@link #INFO} log message.</p>
     *
     * @param tag that you can find this msg in your log tool
     * @param msg the content of log msg
     */
    public void i(String tag, String msg) {
        log(INFO, tag, msg);
    }

    /**
     * <p>Send a {@link #INFO} log message.</p>
     *
     * @param tag that you can find this msg in your log tool
     * @param msg the content of log msg
     * @param tr  not logged
     */
    public void i(String tag, String msg, Throwable tr) {
        logWithThrowable(INFO, tag, msg, null);
    }

    /**
     * <p>Send a {@link #WARN} log message.</p>
     *
     * @param tag that you can find this msg in your log tool
     * @param msg the content of log msg
     */
    public void w(String tag, String msg) {
        log(WARN, tag, msg);
    }

    /**
     * <p>Send a {@link #WARN} log message.</p>
     *
     * @param tag that you can find this msg in your log tool
     * @param msg the content of log msg
     * @param tr  not logged
     */
    public void w(String tag, String msg, Throwable tr) {
        logWithThrowable(WARN, tag, msg, null);
    }

    /**
     * <p>Send a {@link #ERROR} log message.</p>
     *
     * @param tag that you can find this msg in your log tool
     * @param msg the content of log msg
     */
    public void e(String tag, String msg) {
        log(ERROR, tag, "******" + msg + "******");
    }

    /**
     * <p>Send a {@link #ERROR} log message.</p>
     *
     * @param tag that you can find this msg in your log tool
     * @param msg the content of log msg
     * @param tr  not logged
     */
    public void e(String tag, String msg, Throwable tr) {
        logWithThrowable(ERROR, tag, "******" + msg + "******", null);
    }

    /**
     * <p>What a Terrible Failure.</p>
     *
     * @param tag that you can find this msg in your log tool
     * @param msg the content of log msg
     */
    public void wtf(String tag, String msg) {
        log(WTF, tag, msg);
    }

    /**
     * <p>What a Terrible Failure.</p>
     *
     * @param tag that you can find this msg in your log tool
     * @param msg the content of log msg
     * @param tr  not logged
     */
    public void wtf(String tag, String msg, Throwable tr) {
        logWithThrowable(WTF, tag, msg, null);
    }
}
