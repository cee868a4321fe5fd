/*
 * Moshi adapter for @StringToInt fields: it reads a JSON string such as "42" as the Int 42 and
 * writes the Int back as a string.
 */
package com.lorberix.models.v2

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class StringToIntAdapter {

    /**
     * Convert JSON string to int
     */
    @FromJson
    @StringToInt
    fun fromJson(json: String)
            : Int {
        // parseInt throws NumberFormatException for text such as "4.2" or "abc", and that error
        // fails the read.
        return Integer.parseInt(json)
    }

    @ToJson
    fun toJson(@StringToInt i: Int)
            : String {
        return Integer.toString(i)
    }
}
