/*
 * Sealed root of all schedule events, so GameSession's conversion to messages must handle every
 * subtype.
 */
package game.events

sealed class GameEvent
