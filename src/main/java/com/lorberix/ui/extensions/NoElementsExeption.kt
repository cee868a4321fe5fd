/*
 * Plain Exception subclass that only wraps a caller-supplied message.
 */
package com.lorberix.ui.extensions

class NoElementsExeption(message: String) : Exception(message)
