/*
 * Plain Exception subclass holding only a message given by the caller.
 */
package com.lorberix.ui.extensions

class AlreadyResetException(message: String) : Exception(message)
