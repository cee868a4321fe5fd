/*
 * Exception with a fixed message; its constructor takes no cause or detail.
 */
package com.lorberix.extensions

internal class BillingClientBillingUnavailableException : Exception("Billing Unavailable")
