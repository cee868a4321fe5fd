package com.lorberix.models.scarlet.messageType

import ai.c_2

/**
 * A singleton with no payload fields, so every instance is identical.
 */
@c_2(label = "ROUND.INFO")
object RoundInfo : WsMessage()
