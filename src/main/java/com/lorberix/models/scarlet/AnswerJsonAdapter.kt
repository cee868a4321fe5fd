/*
 * Converts Answer to and from a JSON object with the keys option_id, answer_id, question_id and
 * game_id. fromJson reads keys in any order into local nullable slots and skips unknown keys. It
 * then checks that every slot is filled before building the Answer. toJson writes the four keys in
 * a fixed order, and one String adapter serves all four fields.
 */
package com.lorberix.models.scarlet

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AnswerJsonAdapter(moshi: Moshi) : JsonAdapter<Answer>() {
  /**
   * Key order here sets the indexes selectName returns: 0 for option_id through 3 for game_id, and
   * -1 for anything else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("option_id", "answer_id", "question_id", "game_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "optionId")

  override fun fromJson(reader: JsonReader): Answer {
    var optionId: String? = null
    var answerId: String? = null
    var questionId: String? = null
    var gameId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> {
          optionId = stringAdapter.fromJson(reader)
          // An explicit JSON null fails at once, before the remaining keys are read.
          if (optionId == null) {
            throw Util.unexpectedNull("optionId", "option_id", reader)
          }
        }
        1 -> {
          answerId = stringAdapter.fromJson(reader)
          if (answerId == null) {
            throw Util.unexpectedNull("answerId", "answer_id", reader)
          }
        }
        2 -> {
          questionId = stringAdapter.fromJson(reader)
          if (questionId == null) {
            throw Util.unexpectedNull("questionId", "question_id", reader)
          }
        }
        3 -> {
          gameId = stringAdapter.fromJson(reader)
          if (gameId == null) {
            throw Util.unexpectedNull("gameId", "game_id", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well leaves the reader positioned at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the object leaves its slot null; for example {"option_id":"a"} passes this
    // check and then fails on answer_id.
    if (optionId == null) {
      throw Util.missingProperty("optionId", "option_id", reader)
    }
    if (answerId == null) {
      throw Util.missingProperty("answerId", "answer_id", reader)
    }
    if (questionId == null) {
      throw Util.missingProperty("questionId", "question_id", reader)
    }
    if (gameId == null) {
      throw Util.missingProperty("gameId", "game_id", reader)
    }
    return Answer(
        optionId,
        answerId,
        questionId,
        gameId
    )
  }

  override fun toJson(writer: JsonWriter, value: Answer?) {
    // Null input is rejected rather than written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("option_id")
    stringAdapter.toJson(writer, value.optionId)
    writer.name("answer_id")
    stringAdapter.toJson(writer, value.answerId)
    writer.name("question_id")
    stringAdapter.toJson(writer, value.questionId)
    writer.name("game_id")
    stringAdapter.toJson(writer, value.gameId)
    writer.endObject()
  }

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Answer").append(')')
    }
}
