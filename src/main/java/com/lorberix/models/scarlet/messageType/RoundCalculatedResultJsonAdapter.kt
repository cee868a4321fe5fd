/*
 * Converts RoundCalculatedResult to and from a JSON object with the keys question, number and
 * answers, handing each value to a Moshi adapter obtained once at construction. fromJson reads the
 * keys in any order into locals and records in a bit mask which of question and number were seen.
 * It then builds the result with the plain constructor when both were present, or else with a
 * cached reflective defaults constructor that fills in the missing ones. answers has no mask bit,
 * so it must always be present. toJson writes the three keys in a fixed order.
 */
package com.lorberix.models.scarlet.messageType

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class RoundCalculatedResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RoundCalculatedResult>() {
  /**
   * selectName returns a key's index in this list, or -1 for an unknown key, so this order must
   * match the branch numbers in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("question", "number", "answers")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "question")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "number")

  private val listOfRoundCalculatedAnswerAdapter:
      JsonAdapter<List<RoundCalculatedAnswer>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RoundCalculatedAnswer::class.java),
      emptySet(), "answers")

  @Volatile
  private var constructorRef: Constructor<RoundCalculatedResult>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("RoundCalculatedResult").append(')') }

  override fun fromJson(reader: JsonReader): RoundCalculatedResult {
    var question: String? = null
    var number: Int? = 0
    var answers: List<RoundCalculatedAnswer>? = null
    reader.beginObject()
    // All bits start set; reading question clears bit 0 and reading number clears bit 1, while
    // answers leaves the mask unchanged.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          question = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("question", "question", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          number = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("number", "number", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> answers = listOfRoundCalculatedAnswerAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("answers", "answers", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with all three keys present, mask0 is -1 with bits 0 and 1 cleared, which is
    // 0xfffffffc, so the plain constructor runs; without number it stays 0xfffffffe, and the
    // reflective call passes bit 1 still set so that number takes its default.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return RoundCalculatedResult(
        question = question!!,
        number = number!!,
        answers = answers ?: throw Util.missingProperty("answers", "answers", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor for any non-default arguments
      val localConstructor: Constructor<RoundCalculatedResult> = this.constructorRef ?:
          RoundCalculatedResult::class.java.getDeclaredConstructor(String::class.java,
              Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          question,
          number,
          answers ?: throw Util.missingProperty("answers", "answers", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: RoundCalculatedResult?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("question")
    stringAdapter.toJson(writer, value.question)
    writer.name("number")
    intAdapter.toJson(writer, value.number)
    writer.name("answers")
    listOfRoundCalculatedAnswerAdapter.toJson(writer, value.answers)
    writer.endObject()
  }
}
