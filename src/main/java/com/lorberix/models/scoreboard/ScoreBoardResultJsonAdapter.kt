/*
 * Converts between JSON objects with snake_case keys and ScoreBoardResult values for Moshi.
 * fromJson reads the object's keys once and matches them against the options table. Each value is
 * decoded with the delegate adapter for its type, and each property found clears one bit of a
 * mask. If all seven properties are present, the primary constructor is called directly. Otherwise
 * a defaults constructor, found by reflection and cached in constructorRef, receives the mask.
 * toJson writes the same seven keys that fromJson accepts, in a fixed order, so its output reads
 * back to an equal value.
 */
package com.lorberix.models.scoreboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ScoreBoardResultJsonAdapter(moshi: Moshi) : JsonAdapter<ScoreBoardResult>() {
    /**
     * Position in this list is what selectName returns, from 0 for max_correct to 6 for
     * points_earned, and the same index is the mask bit that the property clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(*arrayOf(
            "max_correct",
            "correct_count",
            "total_questions",
            "prize_amount",
            "score_percentage",
            "country_code",
            "points_earned"))

    /**
     * One String adapter is shared by all four required string properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "maxCorrect")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(java.lang.Double.TYPE, emptySet(), "scorePercentage")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "countryCode")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Integer.TYPE, emptySet(), "pointsEarned")

    /**
     * Cached after the first lookup so later partial objects skip reflection; volatile makes a
     * constructor stored by one thread visible to the others.
     */
    @Volatile
    private var constructorRef: Constructor<ScoreBoardResult>? = null

    override fun fromJson(reader: JsonReader): ScoreBoardResult {
        reader.beginObject()
        var maxCorrect: String? = null
        var correctCount: String? = null
        var totalQuestions: String? = null
        var prizeAmount: String? = null
        // Primitive properties start at zero rather than null so the reflective call can unbox
        // them into double and int parameters; the value is replaced by the default whenever the
        // property's mask bit stays set.
        var scorePercentage: Double? = 0.0
        var countryCode: String? = null
        var pointsEarned: Int? = 0
        // Starts with all bits set; example: reading all seven keys clears bits 0 to 6, leaving
        // -128, while missing only points_earned leaves bit 6 set, giving -64.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their whole value, nested objects
                    // included, so extra fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    maxCorrect = stringAdapter.fromJson(reader)
                    if (maxCorrect == null) {
                        // An explicit JSON null for a non-null property stops parsing with an
                        // exception naming both the Kotlin property and the JSON key; a key that
                        // is simply absent does not throw here.
                        throw Util.unexpectedNull("maxCorrect", "max_correct", reader)
                    }
                    mask = mask and (1.inv())
                }
                1 -> {
                    correctCount = stringAdapter.fromJson(reader)
                    if (correctCount == null) {
                        throw Util.unexpectedNull("correctCount", "correct_count", reader)
                    }
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    totalQuestions = stringAdapter.fromJson(reader)
                    if (totalQuestions == null) {
                        throw Util.unexpectedNull("totalQuestions", "total_questions", reader)
                    }
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    prizeAmount = stringAdapter.fromJson(reader)
                    if (prizeAmount == null) {
                        throw Util.unexpectedNull("prizeAmount", "prize_amount", reader)
                    }
                    mask = mask and (1 shl 3).inv()
                }
                4 -> {
                    scorePercentage = doubleAdapter.fromJson(reader)
                    if (scorePercentage == null) {
                        throw Util.unexpectedNull("scorePercentage", "score_percentage", reader)
                    }
                    mask = mask and (1 shl 4).inv()
                }
                5 -> {
                    // Only country_code may be null; its bit is still cleared, so an explicit null
                    // is passed to the constructor instead of the default.
                    countryCode = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 5).inv()
                }
                6 -> {
                    pointsEarned = intAdapter.fromJson(reader)
                    if (pointsEarned == null) {
                        throw Util.unexpectedNull("pointsEarned", "points_earned", reader)
                    }
                    mask = mask and (1 shl 6).inv()
                }
            }
        }
        reader.endObject()
        // All seven properties were read, so the primary constructor can be used
        if (mask == -128) {
            return ScoreBoardResult(
                    maxCorrect as String,
                    correctCount as String,
                    totalQuestions as String,
                    prizeAmount as String,
                    scorePercentage!!,
                    countryCode,
                    pointsEarned!!
            )
        } else {
            // The parameter types are the seven properties, then an int for the mask, then
            // Kotlin's default-constructor marker. This list must match the synthetic defaults
            // constructor exactly, or getDeclaredConstructor throws NoSuchMethodException.
            val constructorRef = this.constructorRef ?:
                                 (ScoreBoardResult::class.java.getDeclaredConstructor(String::class.java,
                                                                                      String::class.java,
                                                                                      String::class.java,
                                                                                      String::class.java,
                                                                                      java.lang.Double.TYPE,
                                                                                      String::class.java,
                                                                                      Integer.TYPE,
                                                                                      Integer.TYPE,
                                                                                      Util.DEFAULT_CONSTRUCTOR_MARKER
                                 ).also {
                                     this.constructorRef = it
            } )
            // Absent strings arrive as null, and the set bits in mask tell the constructor which
            // arguments to replace with declared defaults; the trailing null fills the marker
            // slot.
            val instance = constructorRef.newInstance(maxCorrect, correctCount, totalQuestions, prizeAmount, scorePercentage, countryCode, pointsEarned, mask, null)
            return instance
        }
    }

    /**
     * Writes every key unconditionally, in the same order as options, so a value read with
     * defaults filled in is written back with those defaults explicit.
     */
    override fun toJson(writer: JsonWriter, result: ScoreBoardResult?) {
        if (result == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("max_correct")
        stringAdapter.toJson(writer, result.maxCorrect)
        writer.name("correct_count")
        stringAdapter.toJson(writer, result.correctCount)
        writer.name("total_questions")
        stringAdapter.toJson(writer, result.totalQuestions)
        writer.name("prize_amount")
        stringAdapter.toJson(writer, result.prizeAmount)
        writer.name("score_percentage")
        doubleAdapter.toJson(writer, result.scorePercentage)
        writer.name("country_code")
        nullableStringAdapter.toJson(writer, result.countryCode)
        writer.name("points_earned")
        intAdapter.toJson(writer, result.pointsEarned)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 38 is the exact length: 21 characters for the prefix, 16 for the class name
        // and 1 for the closing parenthesis.
        return StringBuilder(38).append("GeneratedJsonAdapter(").append("ScoreBoardResult").append(')').toString()
    }
}
