/*
 * Converts Customer to and from JSON with Moshi. fromJson matches keys against an alphabetical
 * name table, reads strings with one shared nullable adapter and reads id with an Int adapter. It
 * records which string keys appeared in a bit mask before building the Customer. id has no mask
 * bit; its presence shows as its local becoming non-null. toJson writes all five keys in
 * alphabetical order.
 */
package com.lorberix.models.addCard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CustomerJsonAdapter(moshi: Moshi) :
        JsonAdapter<Customer>() {

    /**
     * Indices 0 to 4 here must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("customer_code", "email",
            "first_name", "id", "last_name")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "customerCode")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "id")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "Customer" + ")"
    }

    override fun fromJson(reader: JsonReader): Customer {
        reader.beginObject()
        var customerCode: String? = null
        var email: String? = null
        var firstName: String? = null
        // Nullable local, so a missing id key can be told apart from a value that was read.
        var id: Int? = null
        var lastName: String? = null
        // A cleared bit marks a field that was present in the JSON.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    customerCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000001.inv())
                }
                1 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000002.inv())
                }
                2 -> {
                    firstName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000004.inv())
                }
                // If the Int adapter returns null, the exception from Util.unexpectedNull is
                // thrown, naming id and the reader's path. An absent id key is still allowed.
                3 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                4 -> {
                    lastName = nullableStringAdapter.fromJson(reader)
                    // lastName takes bit 0x8, not 0x10, because id uses no bit.
                    mask0 = mask0 and (0x00000008.inv())
                }
            }
        }
        reader.endObject()
        return Customer().apply {
            this.customerCode = if (mask0 and 0x00000001 == 0) customerCode else this.customerCode
            this.email = if (mask0 and 0x00000002 == 0) email else this.email
            this.firstName = if (mask0 and 0x00000004 == 0) firstName else this.firstName
            // Example: {"id":42,"email":null} gives id 42, clears bit 0x2 so email is set to null,
            // and leaves the other fields at their defaults. Without an id key, id stays 0.
            this.id = id ?: this.id
            this.lastName = if (mask0 and 0x00000008 == 0) lastName else this.lastName
        }
    }

    /**
     * Throws on a null value, so nullable writes need nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: Customer?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("customer_code")
        nullableStringAdapter.toJson(writer, value.customerCode)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("first_name")
        nullableStringAdapter.toJson(writer, value.firstName)
        writer.name("id")
        // id is always written as a number, 0 when it was never set.
        intAdapter.toJson(writer, value.id)
        writer.name("last_name")
        nullableStringAdapter.toJson(writer, value.lastName)
        writer.endObject()
    }

}
