/*
 * Holds a paged list response: the shared code and message, the list under result, and next and
 * total, which default to -1 and 0.
 */
package com.lorberix.models.v2

import com.squareup.moshi.Json

data class ApiListResult<T>(
        @Json(name = "code")
        override var code: Int,
        @Json(name = "msg")
        override var message: String?,
        @Json(name = "result")
        var result: List<T>,
        @Json(name = "next")
        var next: Int = -1,
        @Json(name = "total")
        var total: Int = 0
) : ApiResponse
