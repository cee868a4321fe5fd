package com.lorberix.models.scarlet.messageType

import ai.c_2

/**
 * This object carries no fields, so every such message is this same instance.
 */
@c_2(label = "MESSAGE.USER_NOT_SUBSCRIBE")
object UserNotSubscribe : WsMessage()
