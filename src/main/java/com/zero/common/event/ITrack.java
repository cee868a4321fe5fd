/*
 * EventTrack sends each Athena event through this one method.
 */
package com.zero.common.event;

import ad.report2.EventProperties;

public interface ITrack {
    void logEvent(String eventName, EventProperties properties, int eventId);
}
