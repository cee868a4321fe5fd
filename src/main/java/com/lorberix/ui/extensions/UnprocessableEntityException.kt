/*
 * Plain Exception subclass with no state beyond the supplied message.
 */
package com.lorberix.ui.extensions

class UnprocessableEntityException(message: String) : Exception(message)
