/*
 * Converts a PointConfigResult to and from JSON, giving both the live and the practice object to
 * one nullable PointConfig adapter. A two-bit mask records which keys were read. Only when both
 * keys appear is the constructor called directly; otherwise the defaults constructor is found by
 * reflection once and cached in constructorRef.
 */
package com.lorberix.models.pointsconfiguration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PointConfigResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PointConfigResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("live", "practice")

  /**
   * One adapter serves both fields, so a JSON null for either one yields null.
   */
  private val nullablePointConfigAdapter: JsonAdapter<PointConfig?> = moshi.adapter(PointConfig::class.java,
      emptySet(), "live")

  @Volatile
  private var constructorRef: Constructor<PointConfigResult>? = null

  /**
   * Capacity 39 matches the built text: 21 + 17 + 1 characters.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("PointConfigResult").append(')') }

  override fun fromJson(reader: JsonReader): PointConfigResult {
    var result0: PointConfig? = null
    var result1: PointConfig? = null
    reader.beginObject()
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // live
          result0 = nullablePointConfigAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          // practice
          result1 = nullablePointConfigAdapter.fromJson(reader)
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
    // Clearing both bits gives 0xfffffffc. A body with only practice leaves 0xfffffffd and takes
    // the reflective path, where live gets its null default.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PointConfigResult(
        live = result0,
        practice = result1
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<PointConfigResult> = this.constructorRef ?:
          PointConfigResult::class.java.getDeclaredConstructor(PointConfig::class.java,
          PointConfig::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // Passes live, practice, the mask as a primitive int, then null for the marker, matching the
      // looked-up signature.
      return localConstructor.newInstance(
        result0,
        result1,
        mask0,
        null
      )
    }
  }

  /**
   * A null value is rejected here rather than written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value: PointConfigResult?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("live")
    nullablePointConfigAdapter.toJson(writer, value.live)
    writer.name("practice")
    nullablePointConfigAdapter.toJson(writer, value.practice)
    writer.endObject()
  }
}
