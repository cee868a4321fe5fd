/*
 * Converts GamePlayAnswer to and from JSON objects with Moshi. fromJson matches keys against the
 * options table and records each field it reads by clearing one bit in a mask. If all three fields
 * arrived, it builds the object directly. Otherwise it uses the Kotlin defaults constructor, which
 * it finds by reflection once and then caches. toJson always writes all three keys.
 */
package com.lorberix.models.playgame

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GamePlayAnswerJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GamePlayAnswer>() {
  private val options: JsonReader.Options = JsonReader.Options.of("questionId", "answerId", "comment")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "questionId")

  @Volatile
  private var constructorRef: Constructor<GamePlayAnswer>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("GamePlayAnswer").append(')') }

  override fun fromJson(reader: JsonReader): GamePlayAnswer {
    var questionId: String? = null
    var answerId: String? = null
    var comment: String? = null
    // All bits start set; bits 0, 1 and 2 mean questionId, answerId and comment are still missing.
    // A repeated key overwrites the earlier value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null is rejected even though the property has a default.
          questionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("questionId",
              "questionId", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          answerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("answerId",
              "answerId", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          comment = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("comment",
              "comment", reader)
          mask0 = mask0 and 0x4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with the low three bits cleared, so every field was present.
    return if (mask0 == 0xfffffff8.toInt()) {
      GamePlayAnswer(
          questionId = questionId as String,
          answerId = answerId as String,
          comment = comment as String
      )
    } else {
      // Example: if only questionId is given, mask0 ends as 0xfffffffe; its set bits 1 and 2 tell
      // the synthetic constructor to use the empty defaults for answerId and comment.
      val localConstructor = this.constructorRef ?:
          GamePlayAnswer::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
          questionId,
          answerId,
          comment,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: GamePlayAnswer?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("questionId")
    stringAdapter.toJson(writer, value.questionId)
    writer.name("answerId")
    stringAdapter.toJson(writer, value.answerId)
    writer.name("comment")
    stringAdapter.toJson(writer, value.comment)
    writer.endObject()
  }
}
