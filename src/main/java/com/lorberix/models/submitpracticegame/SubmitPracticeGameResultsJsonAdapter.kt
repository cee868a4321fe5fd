/*
 * Converts JSON objects with camelCase keys pointsEarned and operationId to and from
 * SubmitPracticeGameResults for Moshi. fromJson decodes both keys through one shared Int adapter
 * and records which keys appeared in a two-bit mask. When both keys appear, the primary
 * constructor is called directly. Otherwise a cached reflective defaults constructor fills the
 * missing property with its declared default of 0. toJson writes both keys back in the same order.
 */
package com.lorberix.models.submitpracticegame

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class SubmitPracticeGameResultsJsonAdapter(moshi: Moshi) : JsonAdapter<SubmitPracticeGameResults>() {
    private val options: JsonReader.Options = JsonReader.Options.of(*arrayOf(
            "pointsEarned",
            "operationId"))

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Integer.TYPE, emptySet(), "pointsEarned")

    @Volatile
    private var constructorRef: Constructor<SubmitPracticeGameResults>? = null

    override fun fromJson(reader: JsonReader): SubmitPracticeGameResults {
        reader.beginObject()
        // Placeholders are zero, not null, so the reflective call can unbox them into int
        // parameters.
        var pointsEarned: Int? = 0
        var operationId: Int? = 0
        // Example: both keys give -4, only pointsEarned gives -2, and only operationId gives -3.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    pointsEarned = intAdapter.fromJson(reader)
                    // An explicit null throws, naming the property and the key, which are spelled
                    // the same here.
                    if (pointsEarned == null) {
                        throw Util.unexpectedNull("pointsEarned", "pointsEarned", reader)
                    }
                    mask = mask and (1.inv())
                }
                1 -> {
                    operationId = intAdapter.fromJson(reader)
                    if (operationId == null) {
                        throw Util.unexpectedNull("operationId", "operationId", reader)
                    }
                    mask = mask and (1 shl 1).inv()
                }
            }
        }
        reader.endObject()
        // Both properties were read, so the primary constructor can be used
        if (mask == -4) {
            return SubmitPracticeGameResults(
                    pointsEarned!!,
                    operationId!!
            )
        } else {
            // The parameters are the two properties, then an int mask, then Kotlin's
            // default-constructor marker, which must match the synthetic constructor's signature.
            val constructorRef = this.constructorRef ?:
                    (SubmitPracticeGameResults::class.java.getDeclaredConstructor(Integer.TYPE, Integer.TYPE,
                            Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also {
                        this.constructorRef = it
                    } )
            // Example: {"operationId": 7} leaves mask at -3, so bit 0 stays set and pointsEarned
            // takes its default, giving (0, 7).
            val instance = constructorRef.newInstance(pointsEarned, operationId, mask, null)
            return instance
        }
    }

    override fun toJson(writer: JsonWriter, results: SubmitPracticeGameResults?) {
        if (results == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pointsEarned")
        intAdapter.toJson(writer, results.pointsEarned)
        writer.name("operationId")
        intAdapter.toJson(writer, results.operationId)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 47 is the exact length: 21 for the prefix, 25 for the class name and 1 for
        // the closing parenthesis.
        return StringBuilder(47).append("GeneratedJsonAdapter(").append("SubmitPracticeGameResults").append(')')
                .toString()
    }
}
