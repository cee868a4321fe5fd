package eventstore;

import org.json.JSONException;
import org.json.JSONObject;

import payload.JsonFiller;

/**
 * The head of an upload body: the tid and the device info.
 */
public class EventBuffer implements JsonFiller {

    private long timestamp;
    private JSONObject deviceInfo;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setDeviceInfo(JSONObject deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    @Override
    public void fill(JSONObject json) {
        try {
            json.put("tid", timestamp);
            json.put("device", deviceInfo);
        } catch (JSONException e) {
            // keys are non-null
        }
    }
}
