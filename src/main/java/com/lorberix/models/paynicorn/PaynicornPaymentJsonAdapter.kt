/*
 * Converts PaynicornPayment to and from JSON for Moshi. fromJson reads keys in any order into
 * nullable locals, matched by their position in options, and builds the data class only once all
 * six are set. toJson writes the six fields in a fixed order. One Int adapter and one String
 * adapter are fetched from Moshi at construction and shared across fields.
 */
package com.lorberix.models.paynicorn

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaynicornPaymentJsonAdapter(
        moshi: Moshi
) : JsonAdapter<PaynicornPayment>() {
    /**
     * The order of these names fixes the indexes selectName returns, so reordering them means
     * renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message",
            "orderId", "secretKey", "status", "txnId")

    /**
     * Serves both Int fields, code and status.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    /**
     * Serves all four String fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "message")

    /**
     * Capacity 38 is exactly the length of the string built below: 21 + 16 + 1.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("PaynicornPayment")
        append(')')
    }

    /**
     * A null local means not yet read. An explicit JSON null throws unexpectedNull at once, and an
     * absent key throws missingProperty after the object ends.
     */
    override fun fromJson(reader: JsonReader): PaynicornPayment {
        var code: Int? = null
        var message: String? = null
        var orderId: String? = null
        var secretKey: String? = null
        var status: Int? = null
        var txnId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the index of a matching name in options, or -1 for any other key. A repeated
            // key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
                        reader)
                1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                        "message", reader)
                2 -> orderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderId",
                        "orderId", reader)
                3 -> secretKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "secretKey", "secretKey", reader)
                4 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)
                5 -> txnId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("txnId",
                        "txnId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping lets unknown keys pass without failing the parse.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"code":0,"message":"ok"} fails here at orderId, the first absent field in this
        // order.
        return PaynicornPayment(
                code = code ?: throw Util.missingProperty("code", "code", reader),
                message = message ?: throw Util.missingProperty("message", "message", reader),
                orderId = orderId ?: throw Util.missingProperty("orderId", "orderId", reader),
                secretKey = secretKey ?: throw Util.missingProperty("secretKey", "secretKey",
                        reader),
                status = status ?: throw Util.missingProperty("status", "status", reader),
                txnId = txnId ?: throw Util.missingProperty("txnId", "txnId", reader)
        )
    }

    /**
     * Null is rejected rather than written; wrapping with nullSafe() handles nullable values.
     */
    override fun toJson(writer: JsonWriter, value_: PaynicornPayment?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("orderId")
        stringAdapter.toJson(writer, value_.orderId)
        writer.name("secretKey")
        stringAdapter.toJson(writer, value_.secretKey)
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        writer.name("txnId")
        stringAdapter.toJson(writer, value_.txnId)
        writer.endObject()
    }
}
