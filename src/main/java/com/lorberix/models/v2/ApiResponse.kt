/*
 * Shared contract for response wrappers: each one exposes a mutable status code and an optional
 * message.
 */
package com.lorberix.models.v2

interface ApiResponse {
    var code: Int
    var message: String?
}
