/*
 * Converts AnswerPayload to and from a JSON object with the keys event and payload. The payload
 * object is read and written by the Answer adapter taken from Moshi, so its nested keys and null
 * checks follow that adapter. Both fields must be present and non-null, or fromJson throws.
 */
package com.lorberix.models.scarlet

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AnswerPayloadJsonAdapter(moshi: Moshi) : JsonAdapter<AnswerPayload>() {
  /**
   * Index 0 is event and 1 is payload; any other key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("event", "payload")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "event")

  /**
   * Obtained from Moshi once, at construction, and reused for every nested payload.
   */
  private val answerAdapter: JsonAdapter<Answer> = moshi.adapter(Answer::class.java, emptySet(),
      "payload")

  override fun fromJson(reader: JsonReader): AnswerPayload {
    var event: String? = null
    var payload: Answer? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          event = stringAdapter.fromJson(reader)
          if (event == null) {
            throw Util.unexpectedNull("event", "event", reader)
          }
        }
        1 -> {
          // Errors raised while reading the nested Answer propagate unchanged out of this method.
          payload = answerAdapter.fromJson(reader)
          if (payload == null) {
            throw Util.unexpectedNull("payload", "payload", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"event":"answer"} the loop ends with payload still null, so the second check throws.
    if (event == null) {
      throw Util.missingProperty("event", "event", reader)
    }
    if (payload == null) {
      throw Util.missingProperty("payload", "payload", reader)
    }
    return AnswerPayload(
        event,
        payload
    )
  }

  override fun toJson(writer: JsonWriter, value: AnswerPayload?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("event")
    stringAdapter.toJson(writer, value.event)
    writer.name("payload")
    answerAdapter.toJson(writer, value.payload)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("AnswerPayload").append(')')
    }
}
