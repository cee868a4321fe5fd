/*
 * Binds ResultResponseBean to a list of WinnerResult and adds total and next, with next defaulting
 * to 0.
 */
package com.lorberix.models.winnersResponse

import com.lorberix.models.ResultResponseBean
import com.squareup.moshi.Json

class WinnerResponse : ResultResponseBean<List<WinnerResult>>() {
    @Json(name = "total")
    var total: String? = null

    @Json(name = "next")
    var next = 0
}
