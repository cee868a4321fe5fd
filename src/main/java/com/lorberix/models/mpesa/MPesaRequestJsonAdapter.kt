/*
 * Converts MPesaRequest to and from JSON by hand. It reads the phone and productId keys in any
 * order and writes them back in a fixed order. Both fields share one String adapter, and both must
 * be present and non-null.
 */
package com.lorberix.models.mpesa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class MPesaRequestJsonAdapter(moshi: Moshi) : JsonAdapter<MPesaRequest>() {
  /**
   * Each index here matches a when branch below: 0 is phone and 1 is productId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("phone", "productId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "phone")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("MPesaRequest").append(')') }

  override fun fromJson(reader: JsonReader): MPesaRequest {
    // Both start as null, so a key missing from the object is caught after the loop as a missing
    // property.
    var phone: String? = null
    var productId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws at once, and a repeated key overwrites the earlier value.
        0 -> phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone", "phone",
            reader)
        1 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
            "productId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both values must have been seen by now; for example, {"phone":"1"} on its own fails on
    // productId.
    return MPesaRequest(
        phone = phone ?: throw Util.missingProperty("phone", "phone", reader),
        productId = productId ?: throw Util.missingProperty("productId", "productId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: MPesaRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("phone")
    stringAdapter.toJson(writer, value_.phone)
    writer.name("productId")
    stringAdapter.toJson(writer, value_.productId)
    writer.endObject()
  }
}
