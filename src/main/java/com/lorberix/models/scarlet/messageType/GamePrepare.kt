/*
 * Data-free singleton message chosen when a WsMessage carries the GAME.PREPARE label.
 */
package com.lorberix.models.scarlet.messageType

import dev.zacsweers.moshix.sealed.annotations.TypeLabel

@TypeLabel(label = "GAME.PREPARE")
object GamePrepare : WsMessage()
