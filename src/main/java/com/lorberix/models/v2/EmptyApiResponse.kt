/*
 * Response wrapper with code and message only and no result field; both default to 0 and an empty
 * string.
 */
package com.lorberix.models.v2

import com.squareup.moshi.Json

data class EmptyApiResponse(
        @Json(name = "code")
        override var code: Int = 0,
        @Json(name = "msg")
        override var message: String? = ""
) : ApiResponse
