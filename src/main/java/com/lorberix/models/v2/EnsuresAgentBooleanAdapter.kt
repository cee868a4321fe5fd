/*
 * Moshi adapter for @EnsuresAgentBoolean fields. It turns a JSON boolean, number or numeric string
 * into a Boolean that is true for the number 2 only.
 */
package com.lorberix.models.v2

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

class EnsuresAgentBooleanAdapter {

    @FromJson
    @EnsuresAgentBoolean
    fun fromJson(reader: JsonReader): Boolean {
        // Example: 2 or "2" gives true, while 1 or "abc" gives false. Null, objects and arrays are
        // skipped so the reader stays in step, and they read as false.
        when (reader.peek()) {
            JsonReader.Token.BOOLEAN -> return reader.nextBoolean()
            JsonReader.Token.NUMBER -> return reader.nextInt() == 2
            JsonReader.Token.STRING -> return reader.nextString().toIntOrNull() == 2
            else -> {
                reader.skipValue()
                return false
            }
        }
    }

    /**
     * Writes a plain JSON boolean, not the numeric form the value may have been read from.
     */
    @ToJson
    fun toJson(@EnsuresAgentBoolean boolean: Boolean)
            : Boolean {
        return boolean
    }
}
