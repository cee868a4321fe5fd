/*
 * Four options, each pairing a text label with a dash count; OPTION_NONE holds -1.
 */
package com.lorberix.ui.playgame

enum class PlayGameOption(val label: String, val dashCount: Int) {
    OPTION_FIRST("first", 0),
    OPTION_SECOND("second", 1),
    OPTION_THIRD("third", 2),
    OPTION_NONE("none", -1)
}
