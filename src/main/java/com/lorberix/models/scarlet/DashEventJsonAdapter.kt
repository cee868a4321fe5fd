/*
 * Converts DashEvent to and from a JSON object whose keys question_id and game_id must both be
 * present and hold non-null strings. fromJson matches each key to an index in options and skips
 * unknown keys. It builds the event only after endObject. toJson writes both keys in a fixed
 * order.
 */
package com.lorberix.models.scarlet

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DashEventJsonAdapter(moshi: Moshi) : JsonAdapter<DashEvent>() {

    /**
     * Order matters: selectName returns 0 for question_id and 1 for game_id, which matches the
     * when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("question_id", "game_id")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "questionId")

    override fun fromJson(reader: JsonReader): DashEvent {
        var questionId: String? = null
        var gameId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> questionId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("questionId", "question_id", reader)
                1 -> gameId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("gameId", "game_id", reader)
                -1 -> {
                    // selectName does not consume an unknown key, so both the name and its value
                    // must be skipped before the loop reads on.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A key that is present but null has already thrown unexpectedNull, and an absent key
        // throws missingProperty here; for example, {"game_id":"g"} fails for question_id.
        return DashEvent(
            questionId = questionId
                ?: throw Util.missingProperty("questionId", "question_id", reader),
            gameId = gameId
                ?: throw Util.missingProperty("gameId", "game_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, event: DashEvent?) {
        if (event == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("question_id")
        stringAdapter.toJson(writer, event.questionId)
        writer.name("game_id")
        stringAdapter.toJson(writer, event.gameId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DashEvent)"
}
