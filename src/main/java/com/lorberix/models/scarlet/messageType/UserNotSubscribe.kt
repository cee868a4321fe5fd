/*
 * Payload-free WsMessage singleton chosen for the MESSAGE.USER_NOT_SUBSCRIBE type label.
 */
package com.lorberix.models.scarlet.messageType

import dev.zacsweers.moshix.sealed.annotations.TypeLabel

@TypeLabel(label = "MESSAGE.USER_NOT_SUBSCRIBE")
object UserNotSubscribe : WsMessage()
