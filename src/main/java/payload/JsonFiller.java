package payload;

import org.json.JSONObject;

/**
 * Adds its part of an upload body to the JSON object being built.
 */
public interface JsonFiller {
    void fill(JSONObject json);
}
