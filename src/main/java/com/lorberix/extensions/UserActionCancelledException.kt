/*
 * Exception with a fixed message; no cause or extra detail can be passed.
 */
package com.lorberix.extensions

internal class UserActionCancelledException : Exception("User action cancelled")
