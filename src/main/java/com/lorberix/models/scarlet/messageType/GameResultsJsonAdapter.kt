/*
 * Reads and writes the GameResults message as a JSON object whose required data key is handled by
 * the GameResultsData adapter. Parsing skips unknown keys, and if data appears twice it keeps the
 * last value.
 */
package com.lorberix.models.scarlet.messageType

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GameResultsJsonAdapter(moshi: Moshi) : JsonAdapter<GameResults>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val gameResultsDataAdapter: JsonAdapter<GameResultsData> = moshi.adapter(GameResultsData::class.java, emptySet(), "data")

    override fun toString(): String {
        // 33 characters is the exact length of the built text: 21 + 11 + 1.
        return buildString(33) {
            append("GeneratedJsonAdapter(")
                .append("GameResults")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): GameResults {
        reader.beginObject()
        var data_: GameResultsData? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    data_ = gameResultsDataAdapter.fromJson(reader)
                    if (data_ == null) {
                        // Null data in the JSON fails here with unexpectedNull; an absent data key
                        // fails after the loop with missingProperty.
                        throw Util.unexpectedNull("data_", "data", reader)
                    }
                }
            }
        }
        // endObject must run before building, so that the reader sits past this object for the
        // caller.
        reader.endObject()
        return GameResults(
            data = data_ ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GameResults?) {
        // toJson refuses null rather than writing a JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        gameResultsDataAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
