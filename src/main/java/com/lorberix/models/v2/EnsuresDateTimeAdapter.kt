/*
 * Moshi adapter for @EnsuresDateTime fields. It parses strings into Joda DateTime values and
 * writes them back, using one formatter from DateFormats in both directions.
 */
package com.lorberix.models.v2

import datetime.DateFormats

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormatter

class EnsuresDateTimeAdapter {

    private val formatter: DateTimeFormatter = DateFormats.dateTimeFormatter()

    @FromJson
    @EnsuresDateTime
    fun fromJson(reader: JsonReader)
            : DateTime? {
        // A string that fails to parse gives null instead of failing the whole response. Any
        // non-string token is skipped and also gives null.
        return if (reader.peek() == JsonReader.Token.STRING) {
            try {
                DateTime.parse(reader.nextString(), formatter)
            } catch (e: Throwable) {
                // nothing to do, it's okay
                null
            }
        } else {
            reader.skipValue()
            null
        }
    }

    @ToJson
    fun toJson(@EnsuresDateTime dateTime: DateTime)
            : String {
        return dateTime.toString(formatter)
    }
}
