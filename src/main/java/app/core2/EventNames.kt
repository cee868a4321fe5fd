package app.core2

import java.util.Locale

fun String.toEventKey(): String = sanitizeEventName(this)

/**
 * Uses a locale-neutral lowercase. Example: "Game Over!" becomes "game_over".
 */
private fun sanitizeEventName(name: String): String =
    name.lowercase(Locale.ROOT)
        .replace(" ", "_")
        .replace(Regex("[^a-zA-Z0-9_]"), "")
