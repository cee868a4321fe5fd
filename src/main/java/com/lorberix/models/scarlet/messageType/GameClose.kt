package com.lorberix.models.scarlet.messageType

import ai.c_2

/**
 * Declared as an object with no state, so one instance serves every use.
 */
@c_2(label = "GAME.CLOSE")
object GameClose : WsMessage()
