/*
 * Maps GameRound to and from a JSON object whose five string fields sit under Q, A1, A2, A3 and
 * FF, using one shared String adapter for all of them. Reading fills nullable locals as keys
 * arrive in any order and skips unknown keys. It builds the round only after the object closes.
 * Writing emits the five keys in a fixed order.
 */
package com.lorberix.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GameRoundJsonAdapter(moshi: Moshi) : JsonAdapter<GameRound>() {
  private val options: JsonReader.Options = JsonReader.Options.of("Q", "A1", "A2", "A3", "FF")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "question")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("GameRound").append(')') }

  override fun fromJson(reader: JsonReader): GameRound {
    var question: String? = null
    var correctAnswer: String? = null
    var answer2: String? = null
    var answer3: String? = null
    var funFact: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A present key holding JSON null fails here at once, and the error names both the
        // property and its JSON key.
        0 -> question = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("question", "Q", reader)
        1 -> correctAnswer = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("correctAnswer", "A1", reader)
        2 -> answer2 = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("answer2", "A2", reader)
        3 -> answer3 = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("answer3", "A3", reader)
        4 -> funFact = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("funFact", "FF", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value leaves the reader positioned at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, which fails here after endObject; a
    // duplicated key keeps the last value read.
    return GameRound(
        question = question ?: throw Util.missingProperty("question", "Q", reader),
            correctAnswer = correctAnswer ?: throw Util.missingProperty("correctAnswer", "A1",
            reader),
        answer2 = answer2 ?: throw Util.missingProperty("answer2", "A2", reader),
        answer3 = answer3 ?: throw Util.missingProperty("answer3", "A3", reader),
            funFact = funFact ?: throw Util.missingProperty("funFact", "FF", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: GameRound?) {
    // Null rounds are rejected; callers that want null output must wrap this adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Q")
    stringAdapter.toJson(writer, value.question)
    writer.name("A1")
    stringAdapter.toJson(writer, value.correctAnswer)
    writer.name("A2")
    stringAdapter.toJson(writer, value.answer2)
    writer.name("A3")
    stringAdapter.toJson(writer, value.answer3)
    writer.name("FF")
    stringAdapter.toJson(writer, value.funFact)
    writer.endObject()
  }
}
