/*
 * WsMessage subtype with no payload, selected by the type label GAME.CLOSE.
 */
package com.lorberix.models.scarlet.messageType

import dev.zacsweers.moshix.sealed.annotations.TypeLabel

@TypeLabel(label = "GAME.CLOSE")
object GameClose : WsMessage()
