/*
 * Singleton event scheduled last, which triggers building the score and winner results.
 */
package game.events

object GameResultsEvent : GameEvent()
