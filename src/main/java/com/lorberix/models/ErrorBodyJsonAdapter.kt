/*
 * Converts ErrorBody to and from a JSON object with the keys "code", "messages" and "msg", handing
 * each value to a nullable adapter taken from the Moshi instance. Reading collects the three
 * values into locals and uses a bit mask to track whether "messages" appeared. It then picks the
 * plain constructor when it did, or a reflected constructor that can fill in defaults when it did
 * not. Writing always emits all three keys in a fixed order.
 */
package com.lorberix.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ErrorBodyJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorBody>() {
  /**
   * The index order here matches the when branches in fromJson: 0 is code, 1 is messages and 2 is
   * msg.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "messages", "msg")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "code")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "messages")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  @Volatile
  private var constructorRef: Constructor<ErrorBody>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("ErrorBody").append(')') }

  override fun fromJson(reader: JsonReader): ErrorBody {
    var code: Int? = null
    var messages: Map<String, String>? = null
    var message: String? = null
    // Starts with every bit set; bit 1 (value 2) still set means messages has not been read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> code = nullableIntAdapter.fromJson(reader)
        1 -> {
          messages = nullableMapOfStringStringAdapter.fromJson(reader)
          // "messages" has a default value; clear its bit to mark it as set.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> message = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This is equal only when bit 1 was cleared, for example -1 and 0xfffffffd gives 0xfffffffd.
    // An explicit JSON null for messages also clears the bit, so null is passed rather than the
    // default.
    if (mask0 == 0xfffffffd.toInt()) {
      return ErrorBody(
          code = code,
          messages = messages,
          message = message
      )
    } else {
      // Use the synthetic constructor so omitted parameters take their default values.
      val localConstructor: Constructor<ErrorBody> = this.constructorRef ?:
          ErrorBody::class.java.getDeclaredConstructor(Int::class.javaObjectType, Map::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(code, messages, message, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: ErrorBody?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableIntAdapter.toJson(writer, value.code)
    writer.name("messages")
    nullableMapOfStringStringAdapter.toJson(writer, value.messages)
    writer.name("msg")
    nullableStringAdapter.toJson(writer, value.message)
    writer.endObject()
  }
}
