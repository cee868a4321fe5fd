/*
 * Converts DashPayload to and from a JSON object with a string key event and an object key
 * payload. The nested object goes through the DashEvent adapter from the same Moshi instance, so
 * DashEvent's rules on required keys also apply inside payload. Unknown keys are skipped, and both
 * keys must be present and non-null.
 */
package com.lorberix.models.scarlet

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DashPayloadJsonAdapter(moshi: Moshi) : JsonAdapter<DashPayload>() {

    private val options: JsonReader.Options = JsonReader.Options.of("event", "payload")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "event")
    private val dashEventAdapter: JsonAdapter<DashEvent> = moshi.adapter(DashEvent::class.java, emptySet(), "payload")

    override fun fromJson(reader: JsonReader): DashPayload {
        var event: String? = null
        var payload: DashEvent? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may come in any order, and a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> event = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("event", "event", reader)
                1 -> payload = dashEventAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payload", "payload", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return DashPayload(
            event = event ?: throw Util.missingProperty("event", "event", reader),
            payload = payload ?: throw Util.missingProperty("payload", "payload", reader)
        )
    }

    override fun toJson(writer: JsonWriter, payload: DashPayload?) {
        // A null top-level value is rejected; callers that need nulls must use nullSafe().
        if (payload == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("event")
        stringAdapter.toJson(writer, payload.event)
        writer.name("payload")
        dashEventAdapter.toJson(writer, payload.payload)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DashPayload)"
}
