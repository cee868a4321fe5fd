/*
 * Extends ResultResponseBean over a MelraVexResult list, adding the next and total JSON fields.
 */
package com.lorberix.models.melravex

import com.lorberix.models.ResultResponseBean
import com.squareup.moshi.Json

class MelraVexResponse : ResultResponseBean<List<MelraVexResult>>() {
    @Json(name = "next")
    var next: Int = 0

    @Json(name = "total")
    var total: String? = null
}
