/*
 * Reads and writes PaynicornPaymentRequestResponse as a JSON object whose fields may all be absent
 * or null. fromJson records which keys it saw as cleared bits in mask0. When all six keys are
 * present, it calls the normal constructor. Otherwise it reflects the Kotlin default-argument
 * constructor, caches it in constructorRef and passes the mask, so absent fields take their
 * declared defaults. toJson writes all six keys in option order.
 */
package com.lorberix.models.paynicorn

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [PaynicornPaymentRequestResponse].
 */
class PaynicornPaymentRequestResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<PaynicornPaymentRequestResponse>() {
  /**
   * Option index n corresponds to bit n of mask0 in fromJson, so reordering these names means
   * changing the bit constants too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("url", "reference_id", "transaction_id", "amount",
      "currency", "secret_id")

  private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java, emptySet(), "url")

  private val nullableIntAdapter: JsonAdapter<Int> = moshi.adapter(
      Int::class.javaObjectType, emptySet(), "amount")

  @Volatile
  private var constructorRef: Constructor<PaynicornPaymentRequestResponse>? = null

  override fun toString(): String = buildString(53) {
    append("GeneratedJsonAdapter(").append("PaynicornPaymentRequestResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): PaynicornPaymentRequestResponse {
    // The mask starts with every bit set. Each key that is read clears its bit, and any bit still
    // set tells the default constructor to use that parameter's declared default.
    var mask0 = -1
    var url: String? = null
    var reference_id: String? = null
    var transaction_id: String? = null
    var amount: Int? = null
    var currency: String? = null
    var secret_id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0b000001.inv()
        }
        1 -> {
          reference_id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0b000010.inv()
        }
        2 -> {
          transaction_id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0b000100.inv()
        }
        3 -> {
          // An explicit {"amount":null} still clears bit 3, so amount stays null instead of
          // falling back to the default 0.
          amount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0b001000.inv()
        }
        4 -> {
          currency = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0b010000.inv()
        }
        5 -> {
          secret_id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0b100000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If all six keys were read, the low six bits are clear and mask0 equals 0b111111.inv(), which
    // is -64. If amount is absent, mask0 is -64 or 8, which is -56, so the code takes the
    // reflective path and amount becomes 0.
    if (mask0 == 0b111111.inv()) {
      return PaynicornPaymentRequestResponse(
        url = url,
        reference_id = reference_id,
        transaction_id = transaction_id,
        amount = amount,
        currency = currency,
        secret_id = secret_id
      )
    }
    // The parameter list matches Kotlin's default-argument constructor: the six values, an int
    // mask, and a DefaultConstructorMarker.
    val localConstructor: Constructor<PaynicornPaymentRequestResponse> = constructorRef ?:
        PaynicornPaymentRequestResponse::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, Int::class.javaObjectType, String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        constructorRef = it }
    // A parameter whose mask bit is set gets its default, whatever value is passed in its slot.
    // The marker argument is always null.
    return localConstructor.newInstance(
        /* url = */url,
        /* reference_id = */reference_id,
        /* transaction_id = */transaction_id,
        /* amount = */amount,
        /* currency = */currency,
        /* secret_id = */secret_id,
        /* mask0 = */mask0,
        /* DefaultConstructorMarker = */null
    )
  }

  override fun toJson(writer: JsonWriter, value: PaynicornPaymentRequestResponse?) {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.name("reference_id")
    nullableStringAdapter.toJson(writer, value.reference_id)
    writer.name("transaction_id")
    nullableStringAdapter.toJson(writer, value.transaction_id)
    writer.name("amount")
    nullableIntAdapter.toJson(writer, value.amount)
    writer.name("currency")
    nullableStringAdapter.toJson(writer, value.currency)
    writer.name("secret_id")
    nullableStringAdapter.toJson(writer, value.secret_id)
    writer.endObject()
  }
}
