/*
 * Plain Exception subclass holding only the message the caller passes.
 */
package com.lorberix.ui.extensions

class UserNameDoesntExistException(message: String) : Exception(message)
