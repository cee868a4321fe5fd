/*
 * Moshi JSON adapter for GamePlayConnection that handles two fields the same way the answer
 * adapter handles three. Reading clears one mask bit per known key and skips unknown keys. When
 * both keys arrived, the object is built directly. Otherwise the defaults constructor, found by
 * reflection and cached in a volatile field, fills in the missing fields.
 */
package com.lorberix.models.playgame

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GamePlayConnectionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GamePlayConnection>() {
  private val options: JsonReader.Options = JsonReader.Options.of("dateTime", "message")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "dateTime")

  @Volatile
  private var constructorRef: Constructor<GamePlayConnection>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("GamePlayConnection").append(')') }

  override fun fromJson(reader: JsonReader): GamePlayConnection {
    var dateTime: String? = null
    var message: String? = null
    // Starts at -1; bit 0 stands for dateTime and bit 1 for message, and each bit is cleared when
    // its field is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          dateTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dateTime",
              "dateTime", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message",
              reader)
          mask0 = mask0 and 0x2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc is -1 with bits 0 and 1 cleared, meaning both fields were read.
    return if (mask0 == 0xfffffffc.toInt()) {
      GamePlayConnection(
          dateTime = dateTime as String,
          message = message as String
      )
    } else {
      // Concurrent first calls may each look the constructor up, and whichever write lands last
      // stays cached. Example: if only message is read, mask0 is 0xfffffffe, so dateTime becomes
      // empty.
      val localConstructor = this.constructorRef ?:
          GamePlayConnection::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
          dateTime,
          message,
          mask0,
          null
      )
    }
  }

  /**
   * Null values throw here, so callers that need nulls must wrap the adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: GamePlayConnection?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("dateTime")
    stringAdapter.toJson(writer, value.dateTime)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.endObject()
  }
}
