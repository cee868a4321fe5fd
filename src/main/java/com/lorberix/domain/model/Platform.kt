package com.lorberix.domain.model

/**
 * The device class sent with sign-in; PlatformDetector tells them apart by screen size.
 */
enum class Platform {
    PHONE,
    TABLET
}
