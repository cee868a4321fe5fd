/*
 * Plain Exception subclass whose only content is the caller's message string.
 */
package com.lorberix.ui.extensions

class InsuffientEarningsException(message: String) : Exception(message)
