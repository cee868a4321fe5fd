/*
 * Forwards events to the Athena SDK instance picked by event id, but only while
 * AdUtil.enableAlthena is true.
 */
package com.zero.common.event;

import com.zero.common.utils.AdUtil;

import athena.AthenaSdk;

import ad.report2.EventProperties;

public class AthenaEventTrack implements ITrack {

    @Override
    public void logEvent(String eventName, EventProperties properties, int eventId) {
        if (properties != null && AdUtil.enableAlthena) {
            AthenaSdk.getInstance(eventId).track(eventName, properties, eventId);
        }
    }

    /**
     * Static form for callers without an instance; only the flag gates it, and properties are
     * forwarded without a null check.
     */
    public static void track(String eventName, EventProperties properties, int eventId) {
        if (AdUtil.enableAlthena) {
            AthenaSdk.getInstance(eventId).track(eventName, properties, eventId);
        }
    }

}
