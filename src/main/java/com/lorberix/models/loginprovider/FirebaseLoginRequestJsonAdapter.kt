/*
 * Converts the sign-in request to and from a JSON object with eight fixed keys: seven strings read
 * into slots 0 to 6 and the boolean allocate_new_user_credits at index 7. Reading accepts the keys
 * in any order and requires all of them at the end. Writing emits all eight in one fixed order.
 */
package com.lorberix.models.loginprovider

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Writes the sign-in request under its property names (the JSON body of v2/sign-in-firebase).
 */
class FirebaseLoginRequestJsonAdapter(moshi: Moshi) : JsonAdapter<FirebaseLoginRequest>() {
  /**
   * The order must match both the FirebaseLoginRequest constructor arguments and the indices
   * selectName returns, because slot i becomes argument i; for example "email" is index 6 and
   * becomes the seventh argument.
   */
  private val names = arrayOf("authorization_code", "device_id", "device_token", "country_code_name", "platform",
      "advertising_id", "email", "allocate_new_user_credits")
  private val options: JsonReader.Options = JsonReader.Options.of(*names)

  override fun toString(): String = "GeneratedJsonAdapter(FirebaseLoginRequest)"

  override fun fromJson(reader: JsonReader): FirebaseLoginRequest {
    val strings = arrayOfNulls<String>(7)
    var allocate: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives -1 for a key not in names, so unknown keys and their values are skipped
      // rather than failing the read.
      when (val index = reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        7 -> allocate = reader.nextBoolean()
        else -> strings[index] = reader.nextString()
      }
    }
    reader.endObject()
    // Checked after endObject, so the whole object is consumed first; a key that never appeared
    // leaves its slot null, and the first such key in names order is the one reported.
    for (i in 0 until 7) if (strings[i] == null) throw Util.missingProperty(names[i], names[i], reader)
    return FirebaseLoginRequest(strings[0]!!, strings[1]!!, strings[2]!!, strings[3]!!, strings[4]!!, strings[5]!!, strings[6]!!,
        allocate ?: throw Util.missingProperty(names[7], names[7], reader))
  }

  override fun toJson(writer: JsonWriter, value_: FirebaseLoginRequest?) {
    if (value_ == null) {
      // A null request is rejected rather than written as JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("authorization_code").value(value_.authorization_code)
    writer.name("device_id").value(value_.device_id)
    writer.name("device_token").value(value_.device_token)
    writer.name("country_code_name").value(value_.country_code_name)
    writer.name("platform").value(value_.platform)
    writer.name("advertising_id").value(value_.advertising_id)
    writer.name("email").value(value_.email)
    writer.name("allocate_new_user_credits").value(value_.allocate_new_user_credits)
    writer.endObject()
  }
}
