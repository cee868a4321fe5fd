/*
 * Converts a RoundCalculated to and from a JSON object with a single required key, "data", whose
 * value is handled by Moshi's RoundCalculatedData adapter. Other keys are skipped. A missing key,
 * or a null value for it, throws instead of building the object. No mask or reflective constructor
 * is needed, because the single parameter has no default.
 */
package com.lorberix.models.scarlet.messageType

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RoundCalculatedJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RoundCalculated>() {
  private val options: Options = Options.of("data")

  private val roundCalculatedDataAdapter: JsonAdapter<RoundCalculatedData> =
      moshi.adapter(RoundCalculatedData::class.java, emptySet(), "data")

  /**
   * The capacity 37 equals 21 + 15 + 1 characters.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("RoundCalculated").append(')')
    }

  override fun fromJson(reader: JsonReader): RoundCalculated {
    var data: RoundCalculatedData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          data = roundCalculatedDataAdapter.fromJson(reader)
          if (data == null) {
            throw Util.unexpectedNull("data_", "data", reader)
          }
        }
      }
    }
    reader.endObject()
    // The data key is checked only after the whole object has been read.
    return RoundCalculated(
      data = data ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RoundCalculated?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    roundCalculatedDataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
