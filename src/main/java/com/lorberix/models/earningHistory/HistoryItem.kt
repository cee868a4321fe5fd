/*
 * Sealed, so every subtype must live in this module and package.
 */
package com.lorberix.models.earningHistory

sealed class HistoryItem
