package com.lorberix.ui.credits_shop_google

/**
 * Fixed message and no cause, so callers can only tell it apart by type.
 */
class NoStoreItemsFoundException: Exception("No store items found")
