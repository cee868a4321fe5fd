/*
 * Pairs an event with its delay, in seconds, from the schedule start.
 */
package game.events

data class ScheduledEvent(val eventTime: Int, val event: GameEvent)
