/*
 * Moshi adapter that reads and writes AverageScoreResponse as a flat JSON object with result,
 * code, messages and msg keys. fromJson walks the object key by key, matches names against the
 * prebuilt options table and hands each value to a per-type delegate adapter. Only after the
 * closing brace does it copy the collected values onto a freshly constructed response. toJson
 * writes the same four keys in a fixed order through the same delegates.
 */
package com.lorberix.models.averageScore

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class AverageScoreResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AverageScoreResponse>() {

    /**
     * selectName returns the position in this list, so the when branches in fromJson must follow
     * this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "result", "code", "messages", "msg"
    )

    private val nullableAverageScoreResultAdapter: JsonAdapter<AverageScoreResult?> =
        moshi.adapter(AverageScoreResult::class.java, emptySet(), "result")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "code")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "messages")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "msg")

    /**
     * Capacity 42 is the exact length of GeneratedJsonAdapter(AverageScoreResponse): 21 + 20 + 1.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("AverageScoreResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): AverageScoreResponse {
        var result: AverageScoreResult? = null
        // The _set flags tell an absent key apart from an explicit JSON null: an absent key keeps
        // the constructor default, and a null overwrites it.
        var result_set = false
        var code: Int? = null
        var messages: List<String>? = null
        var messages_set = false
        var msg: String? = null
        var msg_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    result = nullableAverageScoreResultAdapter.fromJson(reader)
                    result_set = true
                }
                1 -> {
                    // code is a non-null Int, so a JSON null fails here with a data exception
                    // instead of being stored.
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                            "code", reader)
                }
                2 -> {
                    messages = nullableListOfStringAdapter.fromJson(reader)
                    messages_set = true
                }
                3 -> {
                    msg = nullableStringAdapter.fromJson(reader)
                    msg_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AverageScoreResponse().apply {
            this.result = if (result_set) result else this.result
            // A missing code keeps the constructed default. For any repeated key the last
            // occurrence wins, because the loop simply overwrites the local.
            this.code = code ?: this.code
            this.messages = if (messages_set) messages else this.messages
            this.msg = if (msg_set) msg else this.msg
        }
    }

    override fun toJson(writer: JsonWriter, value: AverageScoreResponse?) {
        // Null values are rejected rather than written as JSON null; callers that need that must
        // wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        nullableAverageScoreResultAdapter.toJson(writer, value.result)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("messages")
        nullableListOfStringAdapter.toJson(writer, value.messages)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value.msg)
        writer.endObject()
    }
}
