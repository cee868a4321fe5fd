/*
 * Converts ChargeBank to and from JSON by hand, using one shared String adapter for both fields.
 * fromJson reads names in any order, skips unknown ones, and fails when either field is null or
 * missing; toJson always writes "account_number" first, then "code".
 */
package com.lorberix.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChargeBankJsonAdapter (moshi: Moshi) : JsonAdapter<ChargeBank>() {
  /**
   * selectName returns the index in this list: 0 for "account_number", 1 for "code", -1 for any
   * other name; the when below depends on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("account_number", "code")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accountNumber")
  override fun toString(): String {
    return buildString(32) {
         append("GeneratedJsonAdapter(").append("ChargeBank").append(')')
        }
  }

  override fun fromJson(reader: JsonReader): ChargeBank {
    var accountNumber: String? = null
    var code: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws unexpectedNull at once, while a missing key is caught only after
        // endObject. A repeated key keeps its last value: {"code":"a","code":"b"} yields "b".
        0 -> accountNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountNumber", "account_number",
            reader)
        1 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
              reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChargeBank(
        accountNumber = accountNumber ?: throw Util.missingProperty("accountNumber", "account_number", reader),
        code = code ?: throw Util.missingProperty("code", "code", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value_: ChargeBank?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("account_number")
    stringAdapter.toJson(writer, value_.accountNumber)
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.endObject()
  }
}
