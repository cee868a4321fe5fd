/*
 * Moshi adapter that converts the bankAddedResponse Result to and from a JSON object of nine
 * string keys. fromJson accepts the keys in any order, records each value with a presence flag and
 * skips unknown keys. After the closing brace it builds a new Result and copies over only the
 * values that were present. toJson writes all nine keys in options order, each through the one
 * shared String adapter.
 */
package com.lorberix.models.bankAddedResponse

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Result>() {

    /**
     * selectName returns the position in this list, so the when branches 0 to 8 below depend on
     * this exact order; adding a key means extending both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "account_no", "bank_code", "bank_id", "bank_name", "created_at", "default",
        "receipt_id", "user_id", "user_name"
    )

    /**
     * A single nullable String adapter handles all nine fields, since every property has the same
     * type.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "accountNo")

    /**
     * Capacity 28 is the length of GeneratedJsonAdapter(Result): 21 + 6 + 1.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Result").append(')')
    }

    override fun fromJson(reader: JsonReader): Result {
        var accountNo: String? = null
        // Every property of Result defaults to null, so an explicit JSON null and a missing key
        // end with the same value; the flags only matter if a default changes.
        var accountNo_set = false
        var bankCode: String? = null
        var bankCode_set = false
        var bankId: String? = null
        var bankId_set = false
        var bankName: String? = null
        var bankName_set = false
        var createdAt: String? = null
        var createdAt_set = false
        var default: String? = null
        var default_set = false
        var receiptId: String? = null
        var receiptId_set = false
        var userId: String? = null
        var userId_set = false
        var userName: String? = null
        var userName_set = false
        // Input that is not a JSON object fails at beginObject before any field is read.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    accountNo = nullableStringAdapter.fromJson(reader)
                    accountNo_set = true
                }
                1 -> {
                    bankCode = nullableStringAdapter.fromJson(reader)
                    bankCode_set = true
                }
                2 -> {
                    bankId = nullableStringAdapter.fromJson(reader)
                    bankId_set = true
                }
                3 -> {
                    bankName = nullableStringAdapter.fromJson(reader)
                    bankName_set = true
                }
                4 -> {
                    createdAt = nullableStringAdapter.fromJson(reader)
                    createdAt_set = true
                }
                5 -> {
                    default = nullableStringAdapter.fromJson(reader)
                    default_set = true
                }
                6 -> {
                    receiptId = nullableStringAdapter.fromJson(reader)
                    receiptId_set = true
                }
                7 -> {
                    userId = nullableStringAdapter.fromJson(reader)
                    userId_set = true
                }
                8 -> {
                    userName = nullableStringAdapter.fromJson(reader)
                    userName_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value consumes a nested object or array whole, so an unexpected
                    // key of any shape is ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"bank_name": "X", "bank_name": "Y"} yields bankName Y, because the loop keeps
        // the last value read, and every other field stays null.
        return Result().apply {
            this.accountNo = if (accountNo_set) accountNo else this.accountNo
            this.bankCode = if (bankCode_set) bankCode else this.bankCode
            this.bankId = if (bankId_set) bankId else this.bankId
            this.bankName = if (bankName_set) bankName else this.bankName
            this.createdAt = if (createdAt_set) createdAt else this.createdAt
            this.default = if (default_set) default else this.default
            this.receiptId = if (receiptId_set) receiptId else this.receiptId
            this.userId = if (userId_set) userId else this.userId
            this.userName = if (userName_set) userName else this.userName
        }
    }

    override fun toJson(writer: JsonWriter, value: Result?) {
        // Null is refused with NullPointerException; a nullSafe() wrapper is needed to write JSON
        // null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null properties are still passed to the delegate after their name; whether they appear
        // in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("account_no")
        nullableStringAdapter.toJson(writer, value.accountNo)
        writer.name("bank_code")
        nullableStringAdapter.toJson(writer, value.bankCode)
        writer.name("bank_id")
        nullableStringAdapter.toJson(writer, value.bankId)
        writer.name("bank_name")
        nullableStringAdapter.toJson(writer, value.bankName)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value.createdAt)
        writer.name("default")
        nullableStringAdapter.toJson(writer, value.default)
        writer.name("receipt_id")
        nullableStringAdapter.toJson(writer, value.receiptId)
        writer.name("user_id")
        nullableStringAdapter.toJson(writer, value.userId)
        writer.name("user_name")
        nullableStringAdapter.toJson(writer, value.userName)
        writer.endObject()
    }
}
