/*
 * Converts WinnerResult to and from JSON. fromJson reads each known key into a local and tracks in
 * a bitmask which keys appeared. It then builds the object through the primary constructor when
 * all eleven keys appeared, or through the cached default-arguments constructor so that missing
 * ones get their declared defaults. toJson writes all eleven names in the options order.
 */
package com.lorberix.models.winnersResponse

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [WinnerResult].
 */
class WinnerResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WinnerResult>() {
  /**
   * Positions here are the indexes that selectName returns, so they must match the when branches
   * and the bit each branch clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("image", "game_winner_id",
      "game_id", "user_id", "prize_amount", "total_prize_amount", "status", "created_at", "name",
      "country_code", "prize_type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "image")

  /**
   * This is filled on first use of the default-arguments path; volatile publishes the reference to
   * other threads, and a race between threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<WinnerResult>? = null

  /**
   * 34 is the exact length of GeneratedJsonAdapter(WinnerResult): 21 + 12 + 1 characters.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("WinnerResult").append(')') }

  override fun fromJson(reader: JsonReader): WinnerResult {
    var image: String? = null
    var gameWinnerId: String? = null
    var gameId: String? = null
    var userId: String? = null
    var prizeAmount: String? = null
    var totalPrizeAmount: String? = null
    var status: String? = null
    var createdAt: String? = null
    var name: String? = null
    var countryCode: String? = null
    var prizeType: String? = null
    // Bit i stays set until key i is read; starting at -1 means all bits are set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key is handled again, so its last value wins.
      when (reader.selectName(options)) {
        0 -> {
          image = nullableStringAdapter.fromJson(reader)
          // This clears bit 0, and key 10 below clears bit 10 via 0xfffffbff. A key that is
          // present with a JSON null still clears its bit, so it yields null, not the default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          gameWinnerId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          gameId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          userId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          prizeAmount = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          totalPrizeAmount = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          createdAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          countryCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          prizeType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be skipped to keep the reader aligned on the next
          // name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffff800 has the low 11 bits clear, meaning every key appeared. For example, if only
    // prize_type is missing, bit 10 stays set, the mask is 0xfffffc00, and the else branch runs.
    if (mask0 == 0xfffff800.toInt()) {
      return WinnerResult(
        image = image,
        gameWinnerId = gameWinnerId,
        gameId = gameId,
        userId = userId,
        prizeAmount = prizeAmount,
        totalPrizeAmount = totalPrizeAmount,
        status = status,
        createdAt = createdAt,
        name = name,
        countryCode = countryCode,
        prizeType = prizeType
      )
    } else {
      // The synthetic constructor takes the 11 values, the int mask and a marker. Each set bit
      // makes it use that parameter's default, so a missing prize_type becomes credit_prize and
      // other missing keys become null.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WinnerResult> = this.constructorRef ?:
          WinnerResult::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER slot.
      return localConstructor.newInstance(
          image,
          gameWinnerId,
          gameId,
          userId,
          prizeAmount,
          totalPrizeAmount,
          status,
          createdAt,
          name,
          countryCode,
          prizeType,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: WinnerResult?) {
    // A null value is rejected here; callers that want null output must wrap this adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are written in the same order as options.
    writer.beginObject()
    writer.name("image")
    nullableStringAdapter.toJson(writer, value.image)
    writer.name("game_winner_id")
    nullableStringAdapter.toJson(writer, value.gameWinnerId)
    writer.name("game_id")
    nullableStringAdapter.toJson(writer, value.gameId)
    writer.name("user_id")
    nullableStringAdapter.toJson(writer, value.userId)
    writer.name("prize_amount")
    nullableStringAdapter.toJson(writer, value.prizeAmount)
    writer.name("total_prize_amount")
    nullableStringAdapter.toJson(writer, value.totalPrizeAmount)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value.status)
    writer.name("created_at")
    nullableStringAdapter.toJson(writer, value.createdAt)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("country_code")
    nullableStringAdapter.toJson(writer, value.countryCode)
    writer.name("prize_type")
    nullableStringAdapter.toJson(writer, value.prizeType)
    writer.endObject()
  }
}
