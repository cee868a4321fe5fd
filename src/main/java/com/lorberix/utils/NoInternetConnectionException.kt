/*
 * Plain Exception subtype that carries only a message about missing connectivity.
 */
package com.lorberix.utils

class NoInternetConnectionException(message: String) : Exception(message)
