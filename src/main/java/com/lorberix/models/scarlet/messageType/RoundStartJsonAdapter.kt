/*
 * Reads and writes RoundStart as a JSON object whose only recognized key is data, and hands the
 * nested value to the RoundStartData adapter that Moshi provides.
 */
package com.lorberix.models.scarlet.messageType

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RoundStartJsonAdapter(moshi: Moshi) : JsonAdapter<RoundStart>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val roundStartDataAdapter: JsonAdapter<RoundStartData> =
        moshi.adapter(RoundStartData::class.java, emptySet(), "data")

    override fun toString(): String = "GeneratedJsonAdapter(RoundStart)"

    override fun fromJson(reader: JsonReader): RoundStart {
        var data: RoundStartData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for data is rejected here, separately from the key being
                // absent.
                0 -> data = roundStartDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "data_",
                    "data",
                    reader
                )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing data key throws only after the whole object has been consumed. Other keys are
        // skipped, and if data repeats, the last one wins.
        return RoundStart(data ?: throw Util.missingProperty("data_", "data", reader))
    }

    override fun toJson(writer: JsonWriter, value: RoundStart?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        roundStartDataAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
