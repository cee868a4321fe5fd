/*
 * Converts GameInfoGame to and from a JSON object with a single total_questions key, and hands the
 * number itself to a Moshi Int adapter. fromJson records which properties it read in a bit mask.
 * It then picks either the plain constructor or a defaults constructor found by reflection, which
 * is cached in constructorRef after the first lookup.
 */
package com.lorberix.models.scarlet.messageType

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class GameInfoGameJsonAdapter(moshi: Moshi) : JsonAdapter<GameInfoGame>() {

    private val options: JsonReader.Options = JsonReader.Options.of("total_questions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "totalQuestions")

    override fun toString(): String {
        // A capacity of 34 matches the built text exactly: 21 + 12 + 1 characters.
        return buildString(34) {
            append("GeneratedJsonAdapter(")
                .append("GameInfoGame")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): GameInfoGame {
        // A cleared bit marks a property that was read from JSON
        var localMask = -1
        reader.beginObject()
        // The 0 here is only a placeholder; when the key is absent, the mask bit stays set and the
        // constructor ignores this value.
        var totalQuestions: Int? = 0
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Unknown keys are skipped together with their values, so extra fields never
                    // fail parsing.
                    reader.skipValue()
                }

                0 -> {
                    totalQuestions = intAdapter.fromJson(reader)
                    if (totalQuestions == null) {
                        throw Util.unexpectedNull("totalQuestions", "total_questions", reader)
                    }
                    // Clearing bit 0 turns -1 into -2; a repeated key clears it again and keeps
                    // the last value.
                    localMask = localMask and 0xFFFFFFFE.toInt()
                }
            }
        }
        reader.endObject()
        // A mask of -2 means every property arrived, so the direct constructor is enough.
        return if (localMask == -2) {
            GameInfoGame(
                totalQuestions = totalQuestions!!
            )
        } else {
            // Missing properties fall back to their defaults through the synthetic constructor
            val mask1 = localMask
            val constructorRef =
                this.constructorRef ?: GameInfoGame::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            constructorRef.newInstance(
                totalQuestions,
                mask1,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: GameInfoGame?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total_questions")
        intAdapter.toJson(writer, value.totalQuestions)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<GameInfoGame>? = null
}
