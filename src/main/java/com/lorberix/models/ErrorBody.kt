/*
 * Moshi model of a backend error body. errorCode falls back to 422 when code is absent, and errors
 * turns a lone msg into a one-entry map under "error".
 */
package com.lorberix.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorBody(

    val code: Int?,

    val messages: Map<String, String>? = mapOf(),

    @Json(name = "msg")
    val message: String?
) {
    val errorCode get() = code ?: BACKEND_ERROR_RESPONSE_CODE

    val errors: Map<String, String>
        get() {
            if (messages.isNullOrEmpty() && !message.isNullOrBlank()) {
                return mapOf("error" to message!!)
            }
            return messages ?: mapOf()
        }

    fun getError(): String {
        // Throws NoSuchElementException when errors is empty, that is, when messages is empty or
        // missing and msg is blank.
        return errors.values.first()
    }

    companion object {
        const val BACKEND_ERROR_RESPONSE_CODE = 422
        const val UNKNOWN_ERROR_CODE = 500
    }
}
