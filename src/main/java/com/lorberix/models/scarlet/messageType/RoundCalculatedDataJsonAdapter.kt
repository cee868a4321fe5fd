/*
 * Converts a RoundCalculatedData to and from a JSON object with the keys "results",
 * "questions_amount" and "time_left". The nested results object is handled by Moshi's adapter for
 * RoundCalculatedResult, and both counts are handled by one shared Int adapter. Only the two Int
 * keys have mask bits, because only those parameters have defaults. The results key is required on
 * both construction paths. When either count is missing, the cached reflective constructor fills
 * in its default.
 */
package com.lorberix.models.scarlet.messageType

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RoundCalculatedDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RoundCalculatedData>() {
  /**
   * The key order here fixes the selectName indices that the when branches in fromJson rely on.
   */
  private val options: Options = Options.of("results", "questions_amount", "time_left")

  private val roundCalculatedResultAdapter: JsonAdapter<RoundCalculatedResult> =
      moshi.adapter(RoundCalculatedResult::class.java, emptySet(), "results")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "questionsAmount")

  /**
   * This reference is filled lazily the first time an object arrives without both optional counts.
   */
  @Volatile
  private var constructorRef: Constructor<RoundCalculatedData>? = null

  /**
   * The capacity 41 equals 21 + 19 + 1 characters.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("RoundCalculatedData").append(')')
    }

  override fun fromJson(reader: JsonReader): RoundCalculatedData {
    var results: RoundCalculatedResult? = null
    var questionsAmount: Int? = 0
    var timeLeft: Int? = 0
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
          // Reading results clears no mask bit, because that parameter has no default to select.
          results = roundCalculatedResultAdapter.fromJson(reader)
          if (results == null) {
            throw Util.unexpectedNull("results", "results", reader)
          }
        }
        1 -> {
          questionsAmount = intAdapter.fromJson(reader)
          if (questionsAmount == null) {
            // The error reports the Kotlin property name first and the JSON key second.
            throw Util.unexpectedNull("questionsAmount", "questions_amount", reader)
          }
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          timeLeft = intAdapter.fromJson(reader)
          if (timeLeft == null) {
            throw Util.unexpectedNull("timeLeft", "time_left", reader)
          }
          mask0 = mask0 and 4.inv()
        }
      }
    }
    reader.endObject()
    // Clearing bits 2 and 4 from -1 leaves -7, which means both counts were present.
    if (mask0 == -7) {
      return RoundCalculatedData(
        results = results ?: throw Util.missingProperty("results", "results", reader),
        questionsAmount = questionsAmount!!,
        timeLeft = timeLeft!!
      )
    }
    val localConstructor: Constructor<RoundCalculatedData>? = constructorRef
    val constructor: Constructor<RoundCalculatedData> =
        localConstructor ?: RoundCalculatedData::class.java.getDeclaredConstructor(
        RoundCalculatedResult::class.java,
        Int::class.java,
        Int::class.java,
        Int::class.java,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    return constructor.newInstance(
        results ?: throw Util.missingProperty("results", "results", reader), questionsAmount,
        timeLeft, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: RoundCalculatedData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The output uses the JSON key names, not the Kotlin property names.
    writer.beginObject()
    writer.name("results")
    roundCalculatedResultAdapter.toJson(writer, value_.results)
    writer.name("questions_amount")
    intAdapter.toJson(writer, value_.questionsAmount)
    writer.name("time_left")
    intAdapter.toJson(writer, value_.timeLeft)
    writer.endObject()
  }
}
