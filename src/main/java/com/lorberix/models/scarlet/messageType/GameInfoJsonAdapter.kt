/*
 * Reads and writes GameInfo as a JSON object whose one required key, data, is passed to the
 * GameInfoData adapter obtained from Moshi. Unknown keys are skipped, and GameInfo is built only
 * after the whole JSON object has been consumed.
 */
package com.lorberix.models.scarlet.messageType

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GameInfoJsonAdapter(moshi: Moshi) : JsonAdapter<GameInfo>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val gameInfoDataAdapter: JsonAdapter<GameInfoData> = moshi.adapter(GameInfoData::class.java, emptySet(), "data")

    override fun toString(): String {
        return buildString(30) {
            append("GeneratedJsonAdapter(")
                .append("GameInfo")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): GameInfo {
        reader.beginObject()
        var data_: GameInfoData? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    data_ = gameInfoDataAdapter.fromJson(reader)
                    if (data_ == null) {
                        // An explicit JSON null for data is rejected here, while a missing key is
                        // rejected after the loop; both errors name the property as data_ and the
                        // JSON key as data.
                        throw Util.unexpectedNull("data_", "data", reader)
                    }
                }
            }
        }
        reader.endObject()
        return GameInfo(
            data = data_ ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GameInfo?) {
        if (value == null) {
            // Null input throws; callers that want null written must wrap this adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        gameInfoDataAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
