/*
 * Plain Exception subclass that only wraps the message given at construction.
 */
package com.lorberix.ui.extensions

class UserAuthenticationProblemException(message: String) : Exception(message)
