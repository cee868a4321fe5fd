/*
 * Holds the live user value from the liveuser JSON key, as text.
 */
package com.lorberix.models.liveUsers

import com.squareup.moshi.Json

class Result {
        @Json(name = "liveuser")
        var liveuser: String? = null
}
