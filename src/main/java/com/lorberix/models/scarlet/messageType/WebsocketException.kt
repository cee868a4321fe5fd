/*
 * Exception that wraps a cause, and Exception(cause) derives its message from that cause.
 */
package com.lorberix.models.scarlet.messageType

class WebsocketException(cause: Throwable) : Exception(cause)
