/*
 * Converts GameResultsData to and from a JSON object with winners and score keys, passing each
 * value to the Moshi adapter for its type. fromJson accepts the keys in any order, skips unknown
 * keys, and builds the object only once the JSON object ends. toJson always writes winners before
 * score.
 */
package com.lorberix.models.scarlet.messageType

import com.lorberix.models.scoreboard.ScoreBoardResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GameResultsDataJsonAdapter(moshi: Moshi) : JsonAdapter<GameResultsData>() {

    /**
     * The index of each name here is its case label in fromJson: 0 for winners, 1 for score.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("winners", "score")

    private val winnersAdapter: JsonAdapter<Winners> = moshi.adapter(Winners::class.java, emptySet(), "winners")

    private val scoreBoardResultAdapter: JsonAdapter<ScoreBoardResult> = moshi.adapter(ScoreBoardResult::class.java, emptySet(), "score")

    override fun toString(): String {
        return buildString(37) {
            append("GeneratedJsonAdapter(")
                .append("GameResultsData")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): GameResultsData {
        reader.beginObject()
        var winners: Winners? = null
        var score: ScoreBoardResult? = null
        while (reader.hasNext()) {
            // With {"score":{...},"extra":1,"winners":{...}} the loop gets 1, then -1, then 0, so
            // key order does not matter and the extra pair is dropped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    winners = winnersAdapter.fromJson(reader)
                    if (winners == null) {
                        throw Util.unexpectedNull("winners", "winners", reader)
                    }
                }

                1 -> {
                    score = scoreBoardResultAdapter.fromJson(reader)
                    if (score == null) {
                        throw Util.unexpectedNull("score", "score", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Both properties are required: an absent key throws missingProperty here, and an explicit
        // null has already thrown unexpectedNull in the loop.
        return GameResultsData(
            winners = winners ?: throw Util.missingProperty("winners", "winners", reader),
            score = score ?: throw Util.missingProperty("score", "score", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GameResultsData?) {
        if (value == null) {
            // Null values are refused; wrap with nullSafe() to allow them.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("winners")
        winnersAdapter.toJson(writer, value.winners)
        writer.name("score")
        scoreBoardResultAdapter.toJson(writer, value.score)
        writer.endObject()
    }
}
