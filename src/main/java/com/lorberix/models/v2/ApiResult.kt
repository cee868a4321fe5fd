/*
 * Wraps one typed payload under result with the shared code and message, which default to 0 and an
 * empty string.
 */
package com.lorberix.models.v2

import com.squareup.moshi.Json

data class ApiResult<T>(
        @Json(name = "code")
        override var code: Int = 0,
        @Json(name = "msg")
        override var message: String? = "",
        @Json(name = "result")
        var result: T
) : ApiResponse
