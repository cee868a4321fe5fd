/*
 * Converts between a JSON object with "list" and "count" keys and a Winners value, using Moshi's
 * streaming reader and writer. Both fields use adapters fetched once from the Moshi instance at
 * construction. Reading requires both keys to be present and non-null. Writing emits both keys in
 * list-then-count order.
 */
package com.lorberix.models.scarlet.messageType

import com.lorberix.models.winnersResponse.WinnerResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class WinnersJsonAdapter(moshi: Moshi) : JsonAdapter<Winners>() {
  public override fun toString(): String = "GeneratedJsonAdapter(Winners)"

  /**
   * Moshi options for parsing JSON
   */
  private val options: JsonReader.Options = JsonReader.Options.of("list", "count")

  private val listOfWinnerResultAdapter: JsonAdapter<List<WinnerResult>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WinnerResult::class.java),
      emptySet(), "list")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "count")

  override fun fromJson(reader: JsonReader): Winners {
    var list: List<WinnerResult>? = null
    var count: String? = null

    reader.beginObject()

    while (reader.hasNext()) {
      // selectName returns the index of the key in options: 0 for "list", 1 for "count", or -1 for
      // any other key. A repeated key overwrites the value read earlier.
      when (reader.selectName(options)) {
        // An explicit JSON null fails here at once, rather than being treated as an absent key.
        0 -> list = listOfWinnerResultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list",
            "list", reader)
        1 -> count = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }

    reader.endObject()
    // A key absent from the object leaves its local null, which throws here. For example,
    // {"list":[]} fails on count.
    return Winners(
        list = list ?: throw Util.missingProperty("list", "list", reader),
        count = count ?: throw Util.missingProperty("count", "count", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Winners?) {
    // This adapter rejects null, so writing a nullable Winners needs the nullSafe wrapper named in
    // the message.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("list")
    listOfWinnerResultAdapter.toJson(writer, value_.list)
    writer.name("count")
    stringAdapter.toJson(writer, value_.count)
    writer.endObject()
  }
}
