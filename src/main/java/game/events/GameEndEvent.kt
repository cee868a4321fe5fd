/*
 * Singleton event scheduled after the last round and converted to the GameEnd message.
 */
package game.events

object GameEndEvent : GameEvent()
