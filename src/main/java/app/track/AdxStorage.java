/*
 * Returns the TA_SDK_ADX preferences where TrackReporter stores its track history.
 */
package app.track;

import ef.ContextInit;

public class AdxStorage {
    public static ContextInit getStorage(){
        return ContextInit.getPreferences("TA_SDK_ADX");
    }
}
