/*
 * Converts a PointConfig to and from JSON, passing all four integer fields through one shared
 * nullable Int adapter. fromJson records each key it sees in a four-bit mask. It calls the
 * constructor directly when all four keys appear and otherwise uses the reflective defaults
 * constructor cached in constructorRef. Because every PointConfig default is null, a missing key
 * and a JSON null end up the same.
 */
package com.lorberix.models.pointsconfiguration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PointConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PointConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("participation", "correctAnswer",
      "booster", "multiplier")

  /**
   * Uses the boxed Int type so that a JSON null becomes a null Int.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "participation")

  @Volatile
  private var constructorRef: Constructor<PointConfig>? = null

  /**
   * Capacity 33 matches the built text: 21 + 11 + 1 characters.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("PointConfig").append(')') }

  override fun fromJson(reader: JsonReader): PointConfig {
    var result0: Int? = null
    var result1: Int? = null
    var result2: Int? = null
    var result3: Int? = null
    reader.beginObject()
    // The bits 0x1 to 0x8 follow the options order. For example, JSON with only booster and
    // multiplier leaves mask0 = 0xfffffff3, so participation and correctAnswer take their defaults
    // through the reflective path.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // participation
          result0 = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          // correctAnswer
          result1 = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          // booster
          result2 = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          // multiplier
          result3 = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue drops the whole value after the unknown key, nested arrays and objects
          // included, so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PointConfig(
        participation = result0,
        correctAnswer = result1,
        booster = result2,
        multiplier = result3
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<PointConfig> = this.constructorRef ?:
          PointConfig::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // The argument order must match the getDeclaredConstructor signature: four boxed Ints, the
      // mask as a primitive int, then null for the marker parameter.
      return localConstructor.newInstance(
        result0,
        result1,
        result2,
        result3,
        mask0,
        null
      )
    }
  }

  /**
   * Writes all four names in a fixed order, whatever keys were read.
   */
  override fun toJson(writer: JsonWriter, value: PointConfig?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("participation")
    nullableIntAdapter.toJson(writer, value.participation)
    writer.name("correctAnswer")
    nullableIntAdapter.toJson(writer, value.correctAnswer)
    writer.name("booster")
    nullableIntAdapter.toJson(writer, value.booster)
    writer.name("multiplier")
    nullableIntAdapter.toJson(writer, value.multiplier)
    writer.endObject()
  }
}
