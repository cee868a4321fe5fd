/*
 * Moshi adapter for @EnsuresBoolean fields. It turns a JSON boolean, number or numeric string into
 * a Boolean that is true for the number 1 only.
 */
package com.lorberix.models.v2

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

class EnsuresBooleanAdapter {

    @FromJson
    @EnsuresBoolean
    fun fromJson(reader: JsonReader): Boolean {
        // Example: 1 or "1" gives true, while 0 or "yes" gives false. Any other token is skipped
        // so the reader stays in step, and it reads as false.
        when (reader.peek()) {
            JsonReader.Token.BOOLEAN -> return reader.nextBoolean()
            JsonReader.Token.NUMBER -> return reader.nextInt() == 1
            JsonReader.Token.STRING -> return reader.nextString().toIntOrNull() == 1
            else -> {
                reader.skipValue()
                return false
            }
        }
    }

    /**
     * Writes a plain JSON boolean, so a field read from 1 is written back as true.
     */
    @ToJson
    fun toJson(@EnsuresBoolean boolean: Boolean)
            : Boolean {
        return boolean
    }
}
