/*
 * Singleton event at time zero, sent on as the GameStart message.
 */
package game.events

object GameStartEvent : GameEvent()
