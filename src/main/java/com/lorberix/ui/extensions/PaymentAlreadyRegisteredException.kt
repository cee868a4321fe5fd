/*
 * Plain Exception subclass that carries only the message passed in.
 */
package com.lorberix.ui.extensions

class PaymentAlreadyRegisteredException(message: String) : Exception(message)
