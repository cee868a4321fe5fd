/*
 * Converts a RoundCalculatedAnswer to and from a JSON object with the keys "answer", "correct" and
 * "total", using Moshi's String and Int adapters for the values. fromJson reads keys in any order,
 * skips unknown ones, and records which keys appeared in a bitmask. If all three keys are present,
 * it calls the primary constructor directly. Otherwise it passes that mask to Kotlin's synthetic
 * default-arguments constructor, found once by reflection and cached in constructorRef. toJson
 * always writes all three keys in a fixed order.
 */
package com.lorberix.models.scarlet.messageType

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RoundCalculatedAnswerJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RoundCalculatedAnswer>() {
  /**
   * selectName returns the position of a key in this list, so the order here must match the 0, 1
   * and 2 branches in fromJson.
   */
  private val options: Options = Options.of("answer", "correct", "total")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "answer")

  /**
   * One Int adapter serves both "correct" and "total".
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "correct")

  @Volatile
  private var constructorRef: Constructor<RoundCalculatedAnswer>? = null

  /**
   * The capacity 43 equals the final length: 21 characters for "GeneratedJsonAdapter(", 21 for the
   * class name and 1 for ")".
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("RoundCalculatedAnswer").append(')')
    }

  override fun fromJson(reader: JsonReader): RoundCalculatedAnswer {
    var answer: String? = null
    // The 0 is only a placeholder that fills the argument slot when the key is absent and the mask
    // selects the default.
    var correct: Int? = 0
    var total: Int? = 0
    // All bits start set; bits 1, 2 and 4 are cleared as answer, correct and total are read, and
    // any bit left set marks a parameter that should take its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          answer = stringAdapter.fromJson(reader)
          // An explicit JSON null is rejected, not treated as a missing key.
          if (answer == null) {
            throw Util.unexpectedNull("answer", "answer", reader)
          }
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          correct = intAdapter.fromJson(reader)
          if (correct == null) {
            throw Util.unexpectedNull("correct", "correct", reader)
          }
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          total = intAdapter.fromJson(reader)
          if (total == null) {
            throw Util.unexpectedNull("total", "total", reader)
          }
          mask0 = mask0 and 4.inv()
        }
      }
    }
    reader.endObject()
    // Clearing bits 1, 2 and 4 from -1 leaves -8, so this branch runs only when all three keys
    // were read.
    if (mask0 == -8) {
      return RoundCalculatedAnswer(
        answer = answer as String,
        correct = correct!!,
        total = total!!
      )
    }
    val localConstructor: Constructor<RoundCalculatedAnswer>? = constructorRef
    val constructor: Constructor<RoundCalculatedAnswer> =
        localConstructor ?: RoundCalculatedAnswer::class.java.getDeclaredConstructor(
        String::class.java,
        Int::class.java,
        Int::class.java,
        Int::class.java,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    // The arguments are the three values, the mask and null for the DefaultConstructorMarker
    // parameter.
    return constructor.newInstance(answer, correct, total, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: RoundCalculatedAnswer?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written, even one that equals its default.
    writer.beginObject()
    writer.name("answer")
    stringAdapter.toJson(writer, value_.answer)
    writer.name("correct")
    intAdapter.toJson(writer, value_.correct)
    writer.name("total")
    intAdapter.toJson(writer, value_.total)
    writer.endObject()
  }
}
