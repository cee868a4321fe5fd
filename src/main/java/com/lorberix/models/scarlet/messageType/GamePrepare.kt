package com.lorberix.models.scarlet.messageType

import ai.c_2

/**
 * Has no payload, so one shared instance serves every such message.
 */
@c_2(label = "GAME.PREPARE")
object GamePrepare : WsMessage()
