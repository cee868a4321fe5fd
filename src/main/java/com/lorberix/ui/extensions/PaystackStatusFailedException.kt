/*
 * Plain Exception subclass holding only the message its thrower provides.
 */
package com.lorberix.ui.extensions

class PaystackStatusFailedException(message: String) : Exception(message)
