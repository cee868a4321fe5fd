/*
 * Converts a GamePlayData to and from a JSON object with Moshi, handing each field to a
 * sub-adapter taken from the Moshi instance at construction. fromJson reads the keys in any order
 * and records in a bit mask which of the four were present. When all four were present it calls
 * the constructor directly; otherwise it calls a defaults constructor found by reflection and
 * cached in constructorRef. The key order in options must match the when branches and the bit
 * positions.
 */
package com.lorberix.models.playgame

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GamePlayDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GamePlayData>() {
  /**
   * selectName returns a key's position in this list, so indexes 0 to 3 select the when branches
   * below and -1 means the key is not listed.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("appVersion", "gameId", "answers",
      "lostConnections")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "appVersion")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "gameId")

  private val nullableListOfGamePlayAnswerAdapter: JsonAdapter<List<GamePlayAnswer>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, GamePlayAnswer::class.java),
      emptySet(), "answers")

  private val nullableListOfGamePlayConnectionAdapter:
      JsonAdapter<List<GamePlayConnection>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, GamePlayConnection::class.java),
      emptySet(), "lostConnections")

  @Volatile
  private var constructorRef: Constructor<GamePlayData>? = null

  /**
   * Capacity 34 is the exact length of the text built: 21 + 12 + 1 characters.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("GamePlayData").append(')') }

  override fun fromJson(reader: JsonReader): GamePlayData {
    var result0: String? = null
    var result1: String? = null
    var result2: List<GamePlayAnswer>? = null
    var result3: List<GamePlayConnection>? = null
    reader.beginObject()
    // Starts with every bit set, and each key read clears its own bit (appVersion 0x1, gameId 0x2,
    // answers 0x4, lostConnections 0x8); a repeated key overwrites its value and clears the same
    // bit again.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // appVersion
          result0 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        // An explicit JSON null for gameId fails at once with unexpectedNull, while an absent
        // gameId only leaves its bit set for the constructor call below.
        1 -> {
          // gameId
          result1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gameId", "gameId",
              reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          // answers
          result2 = nullableListOfGamePlayAnswerAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          // lostConnections
          result3 = nullableListOfGamePlayConnectionAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal only when all four keys were seen: 0xffffffff with the low four bits cleared is
    // 0xfffffff0. A JSON null for appVersion, answers or lostConnections still clears its bit, so
    // null is passed instead of the field's default.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return GamePlayData(
        appVersion = result0,
        gameId = result1 as String,
        answers = result2,
        lostConnections = result3
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<GamePlayData> = this.constructorRef ?:
        GamePlayData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    // With only gameId in the JSON, mask0 = -1 and 0x2.inv() = 0xfffffffd; the bits still set
    // (0x1, 0x4, 0x8) make the defaults constructor ignore the nulls passed for appVersion,
    // answers and lostConnections and use their declared defaults, and the trailing null fills the
    // marker parameter.
    return localConstructor.newInstance(
      result0,
      result1,
      result2,
      result3,
      mask0,
      null
    )
  }

  /**
   * Rejects a null value; wrapping the adapter with nullSafe() makes a null write a JSON null
   * instead.
   */
  override fun toJson(writer: JsonWriter, value: GamePlayData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every name is written even when its value is null, and whether a null pair appears in the
    // output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("appVersion")
    nullableStringAdapter.toJson(writer, value.appVersion)
    writer.name("gameId")
    stringAdapter.toJson(writer, value.gameId)
    writer.name("answers")
    nullableListOfGamePlayAnswerAdapter.toJson(writer, value.answers)
    writer.name("lostConnections")
    nullableListOfGamePlayConnectionAdapter.toJson(writer, value.lostConnections)
    writer.endObject()
  }
}
