/*
 * Plain Exception subclass that only carries the caller's message.
 */
package com.lorberix.ui.extensions

class PhoneNotRegisteredException(message: String) : Exception(message)
