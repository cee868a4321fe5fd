/*
 * Singleton event scheduled at time zero and converted to the GamePrepare message.
 */
package game.events

object GamePrepareEvent : GameEvent()
