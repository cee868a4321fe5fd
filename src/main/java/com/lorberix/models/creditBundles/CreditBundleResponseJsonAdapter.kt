/*
 * Reads and writes CreditBundleResponse as a JSON object with ten named fields, using Moshi's
 * streaming reader and writer. fromJson matches each key against a precomputed options table and
 * decodes its value with a shared String or Double adapter. Each value is held in a nullable local
 * until the object ends, and only then is the data class built, so every field must be present and
 * non-null. toJson writes the same ten names in a fixed order. Both value adapters are fetched
 * once from the Moshi instance at construction and reused on every call.
 */
package com.lorberix.models.creditBundles

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated JSON adapter for [CreditBundleResponse].
 *
 * @see CreditBundleResponse
 */
class CreditBundleResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CreditBundleResponse>() {
    /**
     * The order of these keys fixes the index that selectName returns, so the when branches 0 to 9
     * must follow this list; reordering or inserting a name would shift every branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("amount",
            "default_price", "default_price_currency", "local_price", "local_price_currency",
            "id", "name", "sku", "status", "type")

    /**
     * One String adapter, built once, decodes and encodes all eight text fields, not just amount.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "amount")

    /**
     * Shared by default_price and local_price.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java,
            emptySet(), "default_price")

    override fun fromJson(reader: JsonReader): CreditBundleResponse {
        // Nullable locals let fromJson tell a missing key (still null after the loop) from a
        // present one; a key repeated in the input simply overwrites the earlier value.
        var amount: String? = null
        var default_price: Double? = null
        var default_price_currency: String? = null
        var local_price: Double? = null
        var local_price_currency: String? = null
        var id: String? = null
        var name: String? = null
        var sku: String? = null
        var status: String? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's position in options, or -1 for a name not listed there.
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected at once with unexpectedNull, rather than being
                // treated as an absent key.
                0 -> amount = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("amount", "amount", reader)
                1 -> default_price = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("default_price", "default_price", reader)
                2 -> default_price_currency = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("default_price_currency",
                            "default_price_currency", reader)
                3 -> local_price = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("local_price", "local_price", reader)
                4 -> local_price_currency = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("local_price_currency", "local_price_currency",
                            reader)
                5 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                6 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                7 -> sku = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("sku", "sku", reader)
                8 -> status = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "status", reader)
                9 -> type = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value leaves the reader at the next key, so
                    // fields not listed in options are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field never seen, for example a response without sku, throws missingProperty here,
        // after the whole object has been read.
        return CreditBundleResponse(
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
            default_price = default_price ?: throw Util.missingProperty("default_price",
                    "default_price", reader),
            default_price_currency = default_price_currency ?:
                    throw Util.missingProperty("default_price_currency", "default_price_currency",
                    reader),
            local_price = local_price ?: throw Util.missingProperty("local_price", "local_price",
                    reader),
            local_price_currency = local_price_currency ?:
                    throw Util.missingProperty("local_price_currency", "local_price_currency",
                    reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            sku = sku ?: throw Util.missingProperty("sku", "sku", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CreditBundleResponse?) {
        if (value_ == null) {
            // This adapter never writes a JSON null itself; nullSafe() is the wrapper meant for
            // nullable values.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All ten fields are always written, in the same order as options.
        writer.beginObject()
        writer.name("amount")
        stringAdapter.toJson(writer, value_.amount)
        writer.name("default_price")
        doubleAdapter.toJson(writer, value_.default_price)
        writer.name("default_price_currency")
        stringAdapter.toJson(writer, value_.default_price_currency)
        writer.name("local_price")
        doubleAdapter.toJson(writer, value_.local_price)
        writer.name("local_price_currency")
        stringAdapter.toJson(writer, value_.local_price_currency)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("sku")
        stringAdapter.toJson(writer, value_.sku)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    /**
     * A capacity of 42 is exactly the length of GeneratedJsonAdapter(CreditBundleResponse): 21 +
     * 20 + 1 characters.
     */
    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("CreditBundleResponse").append(')')
        }
}
