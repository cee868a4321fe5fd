/*
 * Moshi adapter that converts AverageScoreResult to and from a JSON object. fromJson collects each
 * known key into a local with a presence flag and skips unknown keys. It then builds a default
 * AverageScoreResult and overwrites only the fields that appeared. toJson always emits all four
 * keys, in options order.
 */
package com.lorberix.models.averageScore

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class AverageScoreResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AverageScoreResult>() {

    /**
     * The options are listed alphabetically, not in declaration order, and the indices 0 to 3 in
     * the when below follow this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "averageScoreFootball", "averageScoregeneral", "foot_category_id", "gen_category_id"
    )

    /**
     * One Double adapter serves both score fields, and one String adapter serves both id fields.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
        emptySet(), "averageScoreFootball")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "footCategoryId")

    /**
     * Capacity 40 equals the length of GeneratedJsonAdapter(AverageScoreResult): 21 + 18 + 1.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("AverageScoreResult").append(')')
    }

    override fun fromJson(reader: JsonReader): AverageScoreResult {
        var averageScoreFootball: Double? = null
        var averageScoreFootball_set = false
        var averageScoreGeneral: Double? = null
        var averageScoreGeneral_set = false
        var footCategoryId: String? = null
        var footCategoryId_set = false
        var genCategoryId: String? = null
        var genCategoryId_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Scores are non-null Doubles, so a JSON null throws. For the general score
                    // the error reports the property averageScoreGeneral and the wire key
                    // averageScoregeneral, which differ in case.
                    averageScoreFootball = doubleAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("averageScoreFootball",
                            "averageScoreFootball", reader)
                    averageScoreFootball_set = true
                }
                1 -> {
                    averageScoreGeneral = doubleAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("averageScoreGeneral",
                            "averageScoregeneral", reader)
                    averageScoreGeneral_set = true
                }
                2 -> {
                    footCategoryId = nullableStringAdapter.fromJson(reader)
                    footCategoryId_set = true
                }
                3 -> {
                    genCategoryId = nullableStringAdapter.fromJson(reader)
                    genCategoryId_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AverageScoreResult().apply {
            // The !! cannot throw, because each score flag is set only after the elvis has
            // produced a non-null value. Example: {"averageScoreFootball": 4.5, "x": 1} gives
            // football 4.5, leaves general at 0.0 and both ids null, and skips x.
            this.averageScoreFootball = if (averageScoreFootball_set) averageScoreFootball!!
                    else this.averageScoreFootball
            this.averageScoreGeneral = if (averageScoreGeneral_set) averageScoreGeneral!!
                    else this.averageScoreGeneral
            this.footCategoryId = if (footCategoryId_set) footCategoryId else this.footCategoryId
            this.genCategoryId = if (genCategoryId_set) genCategoryId else this.genCategoryId
        }
    }

    override fun toJson(writer: JsonWriter, result: AverageScoreResult?) {
        // A null result throws NullPointerException; wrap the adapter with nullSafe() to write
        // JSON null instead.
        if (result == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("averageScoreFootball")
        doubleAdapter.toJson(writer, result.averageScoreFootball)
        writer.name("averageScoregeneral")
        doubleAdapter.toJson(writer, result.averageScoreGeneral)
        writer.name("foot_category_id")
        nullableStringAdapter.toJson(writer, result.footCategoryId)
        writer.name("gen_category_id")
        nullableStringAdapter.toJson(writer, result.genCategoryId)
        writer.endObject()
    }
}
