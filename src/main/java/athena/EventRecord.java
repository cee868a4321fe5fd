package athena;

import ad.report2.EventProperties;

/**
 * An event waiting to be sent: its name, properties and app id.
 */
public class EventRecord {

    EventProperties data;
    String name;
    int appId;

    /**
     * properties may be null. The record is then flushed with empty JSON.
     */
    public EventRecord(String name, EventProperties properties, int id) {
        this.name = name;
        data = properties;
        appId = id;
    }
}
