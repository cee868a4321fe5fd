/*
 * Two-state flag telling whether a game is active; it is persisted by enum name.
 */
package com.lorberix.models.scarlet

enum class GameStatus {
    GAME, NO_GAME
}
