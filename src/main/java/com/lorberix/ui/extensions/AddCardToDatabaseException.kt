/*
 * Plain Exception subclass that only carries the message its caller supplies.
 */
package com.lorberix.ui.extensions

class AddCardToDatabaseException(message: String) : Exception(message)
