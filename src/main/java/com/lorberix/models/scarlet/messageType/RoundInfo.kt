/*
 * A ROUND.INFO message in the sealed WsMessage hierarchy, carrying no fields.
 */
package com.lorberix.models.scarlet.messageType

import dev.zacsweers.moshix.sealed.annotations.TypeLabel

@TypeLabel(label = "ROUND.INFO")
object RoundInfo : WsMessage()
