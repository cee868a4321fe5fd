/*
 * Converts PaynicornPaymentRequest to and from a JSON object that has two string fields, provider
 * and bundleId. fromJson matches each key against options and reads every value through the one
 * shared string adapter. It skips keys it does not know and insists that both fields appear with
 * non-null values. toJson writes the two fields back in a fixed order.
 */
package com.lorberix.models.paynicorn

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [PaynicornPaymentRequest].
 */
class PaynicornPaymentRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<PaynicornPaymentRequest>() {
  /**
   * The index order here fixes what selectName returns in fromJson: 0 means provider, 1 means
   * bundleId, and -1 means any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("provider", "bundleId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java, emptySet(), "provider")

  override fun toString(): String = buildString(45) {
    append("GeneratedJsonAdapter(").append("PaynicornPaymentRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): PaynicornPaymentRequest {
    var provider: String? = null
    var bundleId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails right here through unexpectedNull, so it never reaches the
        // later missing-property check.
        0 -> provider = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("provider", "provider",
            reader)
        1 -> bundleId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bundleId",
            "bundleId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader on the next key, so extra fields
          // such as {"provider":"a","bundleId":"b","x":1} are ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, so missingProperty throws. For example,
    // {"provider":"a"} fails on bundleId.
    return PaynicornPaymentRequest(
        provider = provider ?: throw Util.missingProperty("provider", "provider", reader),
        bundleId = bundleId ?: throw Util.missingProperty("bundleId", "bundleId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PaynicornPaymentRequest?) {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("provider")
    stringAdapter.toJson(writer, value.provider)
    writer.name("bundleId")
    stringAdapter.toJson(writer, value.bundleId)
    writer.endObject()
  }
}
