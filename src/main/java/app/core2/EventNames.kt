package app.core2

import java.util.Locale

fun String.toEventKey(): String = sanitizeEventName(this)

/**
 * Uses the default locale. Example: "Game Over!" becomes "game_over".
 */
private fun sanitizeEventName(name: String): String =
    name.lowercase(Locale.getDefault())
        .replace(" ", "_")
        .replace(Regex("[^a-zA-Z0-9_]"), "")
