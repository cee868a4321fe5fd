package com.lorberix.models

/**
 * Enumeration for receiving an update check result
 * message.
 */
enum class AppUpdateResult {
    /**
     * Ordinals follow declaration order, so inserting entries shifts later ordinals.
     */
    NEEDS_UPDATE,
    FORCE_UPDATE,
    OK
}
