/*
 * Converts CardDetails to and from JSON with Moshi. fromJson matches each key against a fixed name
 * table and reads its value with one of three shared delegate adapters. It records in a bit mask
 * which keys it saw, and only then builds a CardDetails and copies the seen values into it. toJson
 * writes all thirteen keys in one fixed order. The message key is not declared in CardDetails, so
 * it fills the message property CardDetails inherits from PaystackResult.
 */
package com.lorberix.models.addCard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CardDetailsJsonAdapter(moshi: Moshi) :
        JsonAdapter<CardDetails>() {

    /**
     * Keys are in alphabetical order except message, which comes last. selectName returns a key's
     * index in this table, so the when branches in fromJson depend on this order, and reordering
     * the table means renumbering those branches.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("authorization_code", "bank", "bin", "card_type", "channel", "country_code", "customer", "exp_month", "exp_year", "last4", "reusable", "signature", "message")

    /**
     * This one adapter instance serves all eleven String fields, message included.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
            String::class.java, emptySet(), "authorizationCode")

    private val nullableCustomerAdapter: JsonAdapter<Customer?> = moshi.adapter<Customer?>(
            Customer::class.java, emptySet(), "customer")

    /**
     * javaObjectType asks for the boxed java.lang.Boolean adapter, so the adapter's type matches
     * Boolean?.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(
            Boolean::class.javaObjectType, emptySet(), "reusable")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "CardDetails" + ")"
    }

    /**
     * Reads one JSON object and throws if the reader is not at the start of an object. A duplicate
     * key overwrites the earlier value, because each branch just reassigns its local.
     */
    override fun fromJson(reader: JsonReader): CardDetails {
        reader.beginObject()
        var testDetails: CardDetails? = null
        var authorizationCode: String? = null
        var bank: String? = null
        var bin: String? = null
        var cardType: String? = null
        var channel: String? = null
        var countryCode: String? = null
        var customer: Customer? = null
        var expMonth: String? = null
        var expYear: String? = null
        var last4: String? = null
        var reusable: Boolean? = null
        var signature: String? = null
        var message: String? = null
        // A cleared bit marks a field that was present in the JSON.
        var mask0 = -1
        // Runs until the reader reaches the end of the current object.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue drops the whole value, so an unknown key whose value is an object
                    // or array is passed over entirely.
                    reader.skipValue()
                }
                0 -> {
                    authorizationCode = nullableStringAdapter.fromJson(reader)
                    // The bit for table index n is 1 shl n. The bit is cleared even when the value
                    // read is null, so a JSON null still counts as present.
                    mask0 = mask0 and (0x00000001.inv())
                }
                1 -> {
                    bank = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000002.inv())
                }
                2 -> {
                    bin = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000004.inv())
                }
                3 -> {
                    cardType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000008.inv())
                }
                4 -> {
                    channel = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000010.inv())
                }
                5 -> {
                    countryCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000020.inv())
                }
                6 -> {
                    customer = nullableCustomerAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000040.inv())
                }
                7 -> {
                    expMonth = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000080.inv())
                }
                8 -> {
                    expYear = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000100.inv())
                }
                9 -> {
                    last4 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000200.inv())
                }
                10 -> {
                    // reusable may come back true, false or null; the boxed adapter passes a JSON
                    // null through as null.
                    reusable = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000400.inv())
                }
                11 -> {
                    signature = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000800.inv())
                }
                12 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00001000.inv())
                }
            }
        }
        reader.endObject()
        // The instance is built only after the whole object has been read, starting from its
        // declared defaults.
        testDetails = CardDetails()
        // A cleared bit means the key was present, so its value wins even if null; otherwise the
        // default is kept. Example: {"bin":"123456","reusable":null} clears 0x004 and 0x400, so
        // bin becomes "123456", reusable is set to null, and bank keeps its default. Since every
        // default here is null, a present null and an absent key give the same result.
        testDetails.authorizationCode = if (mask0 and 0x00000001 == 0) authorizationCode else testDetails.authorizationCode
        testDetails.bank = if (mask0 and 0x00000002 == 0) bank else testDetails.bank
        testDetails.bin = if (mask0 and 0x00000004 == 0) bin else testDetails.bin
        testDetails.cardType = if (mask0 and 0x00000008 == 0) cardType else testDetails.cardType
        testDetails.channel = if (mask0 and 0x00000010 == 0) channel else testDetails.channel
        testDetails.countryCode = if (mask0 and 0x00000020 == 0) countryCode else testDetails.countryCode
        testDetails.customer = if (mask0 and 0x00000040 == 0) customer else testDetails.customer
        testDetails.expMonth = if (mask0 and 0x00000080 == 0) expMonth else testDetails.expMonth
        testDetails.expYear = if (mask0 and 0x00000100 == 0) expYear else testDetails.expYear
        testDetails.last4 = if (mask0 and 0x00000200 == 0) last4 else testDetails.last4
        testDetails.reusable = if (mask0 and 0x00000400 == 0) reusable else testDetails.reusable
        testDetails.signature = if (mask0 and 0x00000800 == 0) signature else testDetails.signature
        // message is set only through the inherited property, and its flag is bit 0x1000, the
        // thirteenth.
        testDetails.message = if (mask0 and 0x00001000 == 0) message else testDetails.message
        return testDetails
    }

    /**
     * Writes one JSON object. A null value throws, so callers that may pass null must wrap this
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: CardDetails?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options table. Whether null values actually
        // appear in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("authorization_code")
        nullableStringAdapter.toJson(writer, value.authorizationCode)
        writer.name("bank")
        nullableStringAdapter.toJson(writer, value.bank)
        writer.name("bin")
        nullableStringAdapter.toJson(writer, value.bin)
        writer.name("card_type")
        nullableStringAdapter.toJson(writer, value.cardType)
        writer.name("channel")
        nullableStringAdapter.toJson(writer, value.channel)
        writer.name("country_code")
        nullableStringAdapter.toJson(writer, value.countryCode)
        writer.name("customer")
        // Delegates to the Customer adapter obtained from Moshi, which writes the nested object or
        // null.
        nullableCustomerAdapter.toJson(writer, value.customer)
        writer.name("exp_month")
        nullableStringAdapter.toJson(writer, value.expMonth)
        writer.name("exp_year")
        nullableStringAdapter.toJson(writer, value.expYear)
        writer.name("last4")
        nullableStringAdapter.toJson(writer, value.last4)
        writer.name("reusable")
        nullableBooleanAdapter.toJson(writer, value.reusable)
        writer.name("signature")
        nullableStringAdapter.toJson(writer, value.signature)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

}
