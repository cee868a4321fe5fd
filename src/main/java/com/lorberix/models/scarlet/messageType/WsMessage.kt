/*
 * Root sealed type for socket messages, told apart by their "message" JSON key.
 */
package com.lorberix.models.scarlet.messageType

import com.squareup.moshi.JsonClass

@JsonClass(generator = "sealed:message", generateAdapter = true)
sealed class WsMessage
