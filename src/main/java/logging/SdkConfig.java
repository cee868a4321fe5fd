/*
 * Writes tagged messages to logcat through Log.println when the builder enabled logging and the
 * message's priority is at or above the level set with setLevel. A Builder fixes the tag and the
 * enabled flag; only the level can change after build. Overloads without a logTag use the built
 * tag, and those with a Throwable append its stack trace.
 */
package logging;

import android.util.Log;

/**
 * A tagged logger of the ad SDKs: writes to logcat while enabled and at or above its level (no
 * caller turns file logging on, so only the flag is taken).
 */
public class SdkConfig {

    private final String tag;
    private final boolean logEnabled;
    /**
     * VERBOSE is the lowest Log priority, so by default every message passes the level check.
     */
    private int level = Log.VERBOSE;

    private SdkConfig(Builder builder) {
        tag = builder.tag;
        logEnabled = builder.logEnabled;
    }

    public static class Builder {
        /**
         * Defaults when the builder is not told otherwise: tag "SDK" and logging on.
         */
        private String tag = "SDK";
        private boolean logEnabled = true;
        private boolean fileLogEnabled;

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setLogEnabled(boolean enabled) {
            logEnabled = enabled;
            return this;
        }

        public Builder setFileLogEnabled(boolean enabled) {
            fileLogEnabled = enabled;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }

    /**
     * Takes a Log priority constant; e.g. setLevel(Log.WARN) drops verbose, debug and info calls
     * while warn and error still print.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    private void print(int priority, String logTag, String msg, Throwable tr) {
        // Checked on every call, so a disabled logger never formats the stack trace.
        if (!logEnabled || priority < level) {
            return;
        }
        // The stack trace goes on a new line after the message, in the same log entry.
        Log.println(priority, logTag, tr == null ? msg : msg + '\n' + Log.getStackTraceString(tr));
    }

    public void verbose(String logTag, String msg) { print(Log.VERBOSE, logTag, msg, null); }
    public void verbose(String logTag, String msg, Throwable tr) { print(Log.VERBOSE, logTag, msg, tr); }
    public void debug(String logTag, String msg) { print(Log.DEBUG, logTag, msg, null); }
    public void debug(String logTag, String msg, Throwable tr) { print(Log.DEBUG, logTag, msg, tr); }
    public void debug(String msg) { print(Log.DEBUG, tag, msg, null); }
    public void info(String logTag, String msg) { print(Log.INFO, logTag, msg, null); }
    public void info(String logTag, String msg, Throwable tr) { print(Log.INFO, logTag, msg, tr); }
    public void info(String msg) { print(Log.INFO, tag, msg, null); }
    public void warn(String logTag, String msg) { print(Log.WARN, logTag, msg, null); }
    public void warn(String logTag, String msg, Throwable tr) { print(Log.WARN, logTag, msg, tr); }
    public void warn(String msg) { print(Log.WARN, tag, msg, null); }
    public void error(String logTag, String msg) { print(Log.ERROR, logTag, msg, null); }
    public void error(String logTag, String msg, Throwable tr) { print(Log.ERROR, logTag, msg, tr); }
    public void error(String msg) { print(Log.ERROR, tag, msg, null); }
}
