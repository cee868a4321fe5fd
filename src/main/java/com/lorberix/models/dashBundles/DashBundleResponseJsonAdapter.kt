/*
 * Converts DashBundleResponse to and from JSON with Moshi, matching five snake_case keys through a
 * prebuilt options table. fromJson accepts the keys in any order and collects them into nullable
 * locals. It rejects an explicit null at once and rejects an absent key only after the object
 * closes. toJson writes all five keys in one fixed order. The stringAdapter and intAdapter are
 * obtained once from the Moshi instance passed to the constructor.
 */
package com.lorberix.models.dashBundles

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DashBundleResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DashBundleResponse>() {
    /**
     * The order of these names sets the indices that selectName returns: name is 0 and status is
     * 4. Reordering them means changing the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name",
        "user_type", "dash_amount", "credit_price", "status")

    /**
     * One String adapter is reused for name, user_type and status.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "name")

    /**
     * One Int adapter is shared by dash_amount and credit_price.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "dash_amount")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("DashBundleResponse").append(')')
    }

    /**
     * For example,
     * {"name":"A","user_type":"x","dash_amount":5,"credit_price":2,"status":"on","extra":1} skips
     * "extra" and yields DashBundleResponse("A","x",5,2,"on").
     */
    override fun fromJson(reader: JsonReader): DashBundleResponse {
        reader.beginObject()
        var name: String? = null
        var userType: String? = null
        var dashAmount: Int? = null
        var creditPrice: Int? = null
        var status: String? = null
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails here, before the rest of the object is read.
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                1 -> {
                    userType = stringAdapter.fromJson(reader)
                    if (userType == null) {
                        throw Util.unexpectedNull("user_type", "user_type", reader)
                    }
                }
                2 -> {
                    dashAmount = intAdapter.fromJson(reader)
                    if (dashAmount == null) {
                        throw Util.unexpectedNull("dash_amount", "dash_amount", reader)
                    }
                }
                3 -> {
                    creditPrice = intAdapter.fromJson(reader)
                    if (creditPrice == null) {
                        throw Util.unexpectedNull("credit_price", "credit_price", reader)
                    }
                }
                4 -> {
                    status = stringAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                }
                -1 -> {
                    // Unknown name: skip it and its value.
                    reader.skipName()
                    // skipName comes first because selectName returned -1 without consuming the
                    // unknown name.
                    reader.skipValue()
                }
            }
        }
        // Absence can only be judged once the whole object is consumed. These checks then run in
        // declaration order, so the first missing key is the one reported.
        reader.endObject()
        if (name == null) {
            throw Util.missingProperty("name", "name", reader)
        }
        if (userType == null) {
            throw Util.missingProperty("user_type", "user_type", reader)
        }
        if (dashAmount == null) {
            throw Util.missingProperty("dash_amount", "dash_amount", reader)
        }
        if (creditPrice == null) {
            throw Util.missingProperty("credit_price", "credit_price", reader)
        }
        if (status == null) {
            throw Util.missingProperty("status", "status", reader)
        }
        // Each local has passed its null check, so the smart cast lets it feed the non-null
        // constructor.
        return DashBundleResponse(name, userType, dashAmount, creditPrice, status)
    }

    /**
     * Writes the keys in fixed order, whatever order they were read in.
     */
    override fun toJson(writer: JsonWriter, value_: DashBundleResponse?) {
        if (value_ == null) {
            // A nullable value must go through a nullSafe() wrapper, because this adapter throws
            // on null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("user_type")
        stringAdapter.toJson(writer, value_.user_type)
        writer.name("dash_amount")
        intAdapter.toJson(writer, value_.dash_amount)
        writer.name("credit_price")
        intAdapter.toJson(writer, value_.credit_price)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
