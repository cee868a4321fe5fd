/*
 * Plain Exception subclass that carries nothing but the caller's message.
 */
package com.lorberix.ui.extensions

class UserBlockedException(message: String): Exception(message)
