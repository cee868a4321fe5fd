/*
 * Converts RoundStartAnswer to and from a JSON object with five string keys, all handled by one
 * shared String adapter. fromJson reads the keys in any order, throws on JSON nulls, skips unknown
 * keys and clears one mask bit for each key it finds. When all five keys were found it calls the
 * constructor directly; otherwise it calls a lazily cached reflective defaults constructor that
 * puts the empty-string default in place of each missing key. toJson writes every key in a fixed
 * order and throws on a null value.
 */
package com.lorberix.models.scarlet.messageType

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class RoundStartAnswerJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RoundStartAnswer>() {
  /**
   * The index order here matches the when branches in fromJson, from answer_id at 0 through answer
   * at 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("answer_id", "option_id",
      "question_id", "game_id", "answer")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "answerId")

  @Volatile
  private var constructorRef: Constructor<RoundStartAnswer>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("RoundStartAnswer").append(')') }

  override fun fromJson(reader: JsonReader): RoundStartAnswer {
    var answerId: String? = null
    var optionId: String? = null
    var questionId: String? = null
    var gameId: String? = null
    var answer: String? = null
    reader.beginObject()
    // Bit n stays set until key n of options is read; a repeated key overwrites the earlier value
    // and clears the same bit again.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          answerId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("answerId", "answer_id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          optionId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("optionId", "option_id", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          questionId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("questionId", "question_id", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          gameId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("gameId", "game_id", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          answer = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("answer", "answer", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 means bits 0 to 4 are all cleared. Example: with only answer_id and answer
    // present, mask0 ends as 0xffffffee, so the reflective constructor gets bits 1, 2 and 3 set
    // and fills optionId, questionId and gameId with empty strings.
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return RoundStartAnswer(
        answerId = answerId!!,
        optionId = optionId!!,
        questionId = questionId!!,
        gameId = gameId!!,
        answer = answer!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor for any non-default arguments
      val localConstructor: Constructor<RoundStartAnswer> = this.constructorRef ?:
          RoundStartAnswer::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The trailing null fills the marker parameter that distinguishes the defaults constructor
      // from the normal one.
      return localConstructor.newInstance(
          answerId,
          optionId,
          questionId,
          gameId,
          answer,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: RoundStartAnswer?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("answer_id")
    stringAdapter.toJson(writer, value.answerId)
    writer.name("option_id")
    stringAdapter.toJson(writer, value.optionId)
    writer.name("question_id")
    stringAdapter.toJson(writer, value.questionId)
    writer.name("game_id")
    stringAdapter.toJson(writer, value.gameId)
    writer.name("answer")
    stringAdapter.toJson(writer, value.answer)
    writer.endObject()
  }
}
