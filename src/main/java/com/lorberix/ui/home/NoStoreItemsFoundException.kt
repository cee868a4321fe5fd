/*
 * Exception with the fixed message "No store items found" and no other state.
 */
package com.lorberix.ui.home

class NoStoreItemsFoundException : Exception("No store items found")
