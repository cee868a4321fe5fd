/*
 * Converts RoundStartData to and from a JSON object with the keys question, questions_amount and
 * time_left. fromJson reads the keys in any order into locals and records in a bit mask which of
 * the two integer fields appeared. When both integers were read it calls the primary constructor
 * directly. When either was absent it calls a reflective constructor that applies the class's own
 * defaults. The question value is required in both cases, and toJson writes all three keys every
 * time.
 */
package com.lorberix.models.scarlet.messageType

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RoundStartDataJsonAdapter(moshi: Moshi) : com.squareup.moshi.JsonAdapter<RoundStartData>() {

    /**
     * The index of each name here is what selectName returns and what the when branches in
     * fromJson match on, so adding or reordering names means changing both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "question",
        "questions_amount",
        "time_left",
    )

    private val roundStartQuestionAdapter: JsonAdapter<RoundStartQuestion> =
        moshi.adapter(RoundStartQuestion::class.java, emptySet(), "question")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "questionsAmount")

    /**
     * Caches the default-argument constructor once it has been looked up. Concurrent first calls
     * may each do the lookup, and whichever result is stored last is the one reused.
     */
    @Volatile
    private var constructorRef: Constructor<RoundStartData>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RoundStartData)"

    override fun fromJson(reader: JsonReader): RoundStartData {
        var question: RoundStartQuestion? = null
        var questionsAmount = 0
        var timeLeft = 0
        // Cleared bits mark the defaulted parameters that were present in the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> question =
                        roundStartQuestionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "question",
                        "question",
                        reader
                    )

                1 -> {
                    questionsAmount =
                            intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("questionsAmount",
                                                                                     "questions_amount",
                                                                                     reader)
                    // Bit 1 stands for questionsAmount and bit 2 for timeLeft. question has no bit
                    // because it is never defaulted here.
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    timeLeft = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "timeLeft",
                        "time_left",
                        reader
                    )
                    mask = mask and 0x4.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -7 is -1 with bits 1 and 2 cleared, meaning both integers were read. For example, JSON
        // lacking questions_amount leaves mask at -5, so it falls through to the reflective path.
        if (mask == -7) {
            return RoundStartData(
                question = question ?: throw Util.missingProperty("question", "question", reader),
                questionsAmount = questionsAmount,
                timeLeft = timeLeft
            )
        }
        // Some values are missing, so let the synthetic constructor apply the defaults.
        val localConstructor: Constructor<RoundStartData> = this.constructorRef
            ?: RoundStartData::class.java.getDeclaredConstructor(
                RoundStartQuestion::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The mask is passed after the three values. A bit that is still set makes the constructor
        // ignore the placeholder 0 and use that parameter's default, and the trailing null fills
        // the marker parameter.
        return localConstructor.newInstance(
            question ?: throw Util.missingProperty("question", "question", reader),
            questionsAmount,
            timeLeft,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: RoundStartData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("question")
        roundStartQuestionAdapter.toJson(writer, value.question)
        writer.name("questions_amount")
        intAdapter.toJson(writer, value.questionsAmount)
        writer.name("time_left")
        intAdapter.toJson(writer, value.timeLeft)
        writer.endObject()
    }
}
