/*
 * Keeps a per-source cache lifetime in the "ta_sdk_tan" preferences, keying each entry by a hash
 * of the source string. setExpires stores a lifetime in seconds and updateLastModified stamps the
 * current time in milliseconds. isExpired and getRemainingTime compare the two, and either value
 * reads as 0 when never stored.
 */
package app.reporting;

import ef.ContextInit;
import ef.HashUtils;

import app.ads.sdk.SdkLoggers;

public class CacheExpiry {

    public static void setExpires(String source,int exps){
        ContextInit.getPreferences("ta_sdk_tan").putInt("expires_"+ HashUtils.hash(source),exps);
    }

    public static long getLastModified(String source){
       return ContextInit.getPreferences("ta_sdk_tan").getLong("lastModified_"+HashUtils.hash(source),0L);
    }

    public static void updateLastModified(String source){
        ContextInit.getPreferences("ta_sdk_tan").putLong("lastModified_"+HashUtils.hash(source), System.currentTimeMillis());
    }

    public static boolean isExpired(String source){
        long currentTime = System.currentTimeMillis();
        // Seconds become milliseconds here, and the long literal widens the product before it can
        // overflow. With nothing stored, exps and last are both 0, so the check is true and a
        // source that was never set up counts as expired.
        long exps = ContextInit.getPreferences("ta_sdk_tan").getInt("expires_"+HashUtils.hash(source),0)*1000L;
        SdkLoggers.sdkLogger.debug("exps is = " + exps);
        long last = ContextInit.getPreferences("ta_sdk_tan").getLong("lastModified_"+HashUtils.hash(source),0L);
        SdkLoggers.sdkLogger.debug("lastModified is = " + last);
        long res = currentTime - last;
        return res >= ( exps);
    }

    public static long getRemainingTime(String keys){
        long currentTime = System.currentTimeMillis();
        long exps = ContextInit.getPreferences("ta_sdk_tan").getInt("expires_"+HashUtils.hash(keys),0)*1000L;
        // A missing or non-positive lifetime yields 1 instead of a computed value. Otherwise, for
        // example, a 60 s lifetime with 45000 ms elapsed gives 15000, and the result goes negative
        // once the lifetime has passed.
        if(exps<=0){
            return 1;
        }
        SdkLoggers.sdkLogger.debug("exps is = " + exps);
        long last = ContextInit.getPreferences("ta_sdk_tan").getLong("lastModified_"+HashUtils.hash(keys),0L);
        SdkLoggers.sdkLogger.debug("lastModified is = " + last);
        return (exps - (currentTime - last));
    }
}
