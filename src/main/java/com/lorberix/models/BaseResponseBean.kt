/*
 * Open Moshi-mapped base for server responses with code, msg and messages; toString includes code
 * and msg but leaves out messages.
 */
package com.lorberix.models

import com.squareup.moshi.Json

open class BaseResponseBean() {


    @Json(name = "code")
    var code: Int = 0

    @Json(name = "msg")
    var msg: String? = null

    @Json(name = "messages")
    var messages: List<String>? = null

    override fun toString(): String {
        return "BaseResponseBean{" +
                "code=" + code +
                ", msg='" + msg + "'" +
                '}'.toString()
    }
}
